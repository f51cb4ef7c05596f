/*
 * Waiter contract that pairs a suspending tryResume with a non-suspending completeResume, both
 * taking a token.
 */
package app.semaphore

internal interface SemaphoreWaiter {

    suspend fun tryResume(token: Any?)

    fun completeResume(token: Any?)
}
