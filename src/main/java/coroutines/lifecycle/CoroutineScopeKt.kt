package coroutines.lifecycle

import androidx.lifecycle.CloseableCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.l_2
import coroutinecore.JobHandle
import coroutinecore.ScopeHandle
import coroutinesupport.ContextBoundScope
import coroutinesupport.MainDispatcherHolder
import coroutinesupport.ScopedCoroutine
import jobs.createJob
import supervision.createSupervisorJob
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun CoroutineScope(context: CoroutineContext): ScopeHandle {
    // A Job is added only when the context has none, so every scope built here has one to cancel;
    // an existing Job is kept.
    val contextWithJob =
        if (context[JobHandle.Key] != null) context else context + createJob()
    return ContextBoundScope(contextWithJob)
}

fun ScopeHandle.cancel(cause: CancellationException?) {
    // A scope without a Job cannot be cancelled; error throws IllegalStateException.
    val job = scopeContext[JobHandle.Key] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

/*
 * Runs block in a new scope bound to the caller's continuation.
 */
suspend fun <R> coroutineScope(
    block: suspend ScopeHandle.() -> R
): R = suspendCoroutineUninterceptedOrReturn { continuation ->
    val coroutine = ScopedCoroutine(continuation.context, continuation)
    l_2.c(coroutine, coroutine, block)
}

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

/*
 * Scope kept on the ViewModel under JOB_KEY, created on first access.
 */
val ViewModel.viewModelScope: ScopeHandle
    get() {
        val scope: ScopeHandle? = this.getTag(JOB_KEY)
        if (scope != null) {
            return scope
        }
        // setTagIfAbsent keeps whichever scope was stored first, so two first calls that race
        // still share one scope.
        return setTagIfAbsent(
            JOB_KEY,
            CloseableCoroutineScope(createSupervisorJob() + MainDispatcherHolder.dispatcher.immediate)
        )
    }

/**
 * A scope with no Job always reports active, since nothing can cancel it.
 */
fun ScopeHandle.isActive(): Boolean = scopeContext[JobHandle.Key]?.isActive ?: true
