package com.dallevik.core.util

import app.geometry.DelayProvider

/**
 * Executes a block of code with backoff and retries
 * @param maxAttempts Maximum number of attempts
 * @param initialDelayMillis Initial delay in milliseconds
 * @param maxDelayMillis Maximum delay in milliseconds
 * @param factor Factor by which the delay increases
 * @param block The block of code to execute with backoff and retries
 * @param onSuccess Invoked after the block has completed
 */
suspend fun <T> retryBackoff(
    maxAttempts: Int,
    initialDelayMillis: Long,
    maxDelayMillis: Long,
    factor: Double,
    block: suspend () -> T,
    onSuccess: () -> Unit
) {
    var currentDelay = initialDelayMillis
    // With maxAttempts of 1 or less this loop is skipped and only the final attempt runs.
    repeat(maxAttempts - 1) {
        // Every attempt waits first, the first one included. For example, a 100 ms start, factor 2
        // and a 500 ms cap give waits of 100, 200, 400, 500.
        DelayProvider.delay(currentDelay)
        currentDelay = minOf((currentDelay * factor).toLong(), maxDelayMillis)
        try {
            block()
            // If the block succeeds, return without further retries
            onSuccess.invoke()
            return
        } catch (e: Exception) {
            // Block threw an exception, will retry
        }
    }

    // Last attempt without catching any exceptions
    DelayProvider.delay(currentDelay)
    // Exceptions from this final attempt reach the caller.
    block()
    onSuccess.invoke()
}
