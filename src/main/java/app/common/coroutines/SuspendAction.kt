/*
 * Declares one suspending action; run returns Any, so callers cast the result themselves.
 */
package app.common.coroutines

interface SuspendAction {

    suspend fun run(): Any
}
