/*
 * Provides scope helpers: a factory that guarantees a Job, cancellation that requires one, a
 * suspend runner tied to the caller's continuation, and a ViewModel scope. The ViewModel scope is
 * stored as a tag under JOB_KEY, so repeated reads return the same scope. It uses a SupervisorJob,
 * so one failing child does not cancel its siblings, and it runs on Dispatchers.Main.immediate.
 */
package coroutines.lifecycle

import androidx.lifecycle.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.l_2
import coroutinesupport.ContextBoundScope
import coroutinesupport.ScopedCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun CoroutineScope(context: CoroutineContext): CoroutineScope {
    // Adding a Job when none is present means cancel below always finds one on scopes made here.
    val contextWithJob =
        if (context[Job] != null) context else context + Job()
    return ContextBoundScope(contextWithJob)
}

fun CoroutineScope.cancel(cause: CancellationException?) {
    val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

/*
 * Runs block in a new scope bound to the caller's continuation.
 */
suspend fun <R> coroutineScope(
    block: suspend CoroutineScope.() -> R
): R = suspendCoroutineUninterceptedOrReturn { continuation ->
    val coroutine = ScopedCoroutine(continuation.context, continuation)
    l_2.c(coroutine, coroutine, block)
}

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

/*
 * Scope kept on the ViewModel under JOB_KEY, created on first access.
 */
val ViewModel.viewModelScope: CoroutineScope
    get() {
        val scope: CoroutineScope? = this.getTag(JOB_KEY)
        if (scope != null) {
            return scope
        }
        return setTagIfAbsent(
            JOB_KEY,
            CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        )
    }

/**
 * A scope without a Job reports active, so callers checking this keep running rather than stop.
 */
fun CoroutineScope.isActive(): Boolean = coroutineContext[Job]?.isActive ?: true
