/*
 * Runs a block under a time limit and provides colon-joining string helpers. withTimeout builds a
 * TimeoutCoroutine, schedules its timeout with the context's delay provider, then starts the block
 * in the caller's frame. If the block finishes without suspending, the result is settled at once.
 * Otherwise the caller stays suspended until the coroutine resumes it.
 */
package app.util

import coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import coroutines.DisposeOnCompletion
import coroutines.JobStates
import coroutines.TimeoutCoroutine
import app.geometry.DelayProvider
import kotlinx.coroutines.TimeoutCancellationException
import text.BuilderStrings
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs [block] and cancels it with a [TimeoutCancellationException] once [timeMillis] have passed.
 */
suspend fun <T> withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T {
    // A zero or negative limit fails before any coroutine is created or scheduled.
    if (timeMillis <= 0L) throw TimeoutCancellationException("Timed out immediately")
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = TimeoutCoroutine(timeMillis, uCont)

        // Schedule the timeout and dispose of it once the coroutine completes
        val handle = DelayProvider.getDelay(coroutine.uCont.context)
            .invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
        // Disposes the scheduled timeout handle when the coroutine completes, so a finished block
        // leaves no pending timer.
        coroutine.invokeOnCompletion(false, true, DisposeOnCompletion(handle))

        // Start the block undispatched in the caller's frame
        var result: Any? = try {
            // The coroutine is both the receiver scope and the completion, and a synchronous throw
            // is wrapped as CompletedExceptionally, not propagated.
            block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        // Reached only when the block finished without suspending.
        if (result !== COROUTINE_SUSPENDED) {
            val state = coroutine.makeCompletingOnce(result)
            // Children are still running, so the caller suspends until they finish.
            if (state === JobStates.COMPLETING_WAITING_CHILDREN) {
                result = COROUTINE_SUSPENDED
            } else if (state is CompletedExceptionally) {
                val cause = state.cause
                // Only this coroutine's own timeout is ignored in favour of the block's result
                if (cause !is TimeoutCancellationException || cause.b !== coroutine) {
                    throw cause
                }
                // For this coroutine's own timeout, a failed block still throws its own cause,
                // while a successful block's value is returned.
                if (result is CompletedExceptionally) {
                    throw result.cause
                }
            } else {
                result = JobStates.unboxState(state)
            }
        }
        result
    }
}

/**
 * Capacity counts a null second as four characters, because null.toString() is "null"; for ("a",
 * "bc") it is 1 + 1 + 2 = 4.
 */
fun colonJoin(first: String, second: String?): String {
    val length = first.length
    val length1 = second.toString().length
    return BuilderStrings.appendToString(StringBuilder(length + 1 + length1), first, ":", second)
}

/**
 * Capacity adds two for the separators, so ("a", "b", "c") reserves 5 characters.
 */
fun colonJoin(first: String, second: String?, third: String?): String {
    val length = first.length
    val length1 = second.toString().length
    val length2 = third.toString().length
    val builder = StringBuilder(length + 2 + length1 + length2)
    BuilderAppends.appendAll(builder, first, ":", second, ":")
    return builder.append(third).toString()
}
