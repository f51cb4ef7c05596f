/*
 * Clears the cart through the given store repository from a suspend call.
 */
package work

import app.store.StoreRepository

class TaskRunner(private val worker: StoreRepository) {
    suspend  fun runSuspend() {
        worker.clearCart()
    }
}
