package work

import app.store.StoreRepository

class ClearCartUseCase(private val repository: StoreRepository) {
    /**
     * Empties the cart and forgets its store, so the next insert may come from any store.
     */
    suspend operator fun invoke() {
        repository.clearCart()
    }
}
