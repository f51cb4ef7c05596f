package app.semaphore

/**
 * Each acquire, and each tryAcquire that returned true, is paired with one release.
 */
interface Semaphore {

    /**
     * The number of permits available in the semaphore.
     */
    val availablePermits: Int

    /**
     * Acquires a permit; may suspend.
     */
    suspend fun acquire()

    /**
     * Tries to acquire a permit from this semaphore without suspension.
     *
     * @return `true` if a permit was acquired and `false` otherwise.
     */
    fun tryAcquire(): Boolean

    /**
     * Releases a permit, returning it into this semaphore.
     */
    fun release()
}
