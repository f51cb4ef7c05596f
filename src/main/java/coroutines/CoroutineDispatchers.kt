package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-wide scope for work started from callbacks that cannot suspend; one failure does not cancel
 * the rest.
 */
object CoroutineDispatchers {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
