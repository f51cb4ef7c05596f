/*
 * Accepts API requests, runs them at once or on the Braze coroutine scope, and hands each to a new
 * RequestDispatchTask built from the stored collaborators. Both entry points drop null and
 * non-BrazeRequest input with a warning.
 */
package app.internal

import com.braze.coroutine.BrazeCoroutineScope
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog
import kotlinx.coroutines.launch

class RequestDispatcher(
    private val requestHandler: HttpClient,
    private val httpClient: EventManager<*>,
    private val requestQueue: EventManager<*>,
    private val requestLogger: RequestLogger,
    private val sessionStorage: SessionStorage,
    private val eventDispatcher: EventDispatcher2,
    private val resultHandler: MessageManager
) : RequestHandler {
    override fun execute(request: ApiRequest?) {
        // A null input and any other ApiRequest type both fail this cast.
        val brazeRequest = request as? BrazeRequest
        if (brazeRequest == null) {
            brazelog(BrazeLogger.Priority.W) { "Request is null. Cannot execute request." }
            return
        }
        submitRequest(brazeRequest)
    }

    override fun executeAsync(request: ApiRequest?) {
        val brazeRequest = request as? BrazeRequest
        if (brazeRequest == null) {
            brazelog(BrazeLogger.Priority.W) { "Request is null. Cannot execute request." }
            return
        }
        // Returns at once; the task is dispatched later on the shared coroutine scope.
        BrazeCoroutineScope.launch {
            submitRequest(brazeRequest)
        }
    }

    fun submitRequest(request: BrazeRequest) {
        // A fresh task is built per call, so no dispatch state lives here.
        RequestDispatchTask(
            request,
            requestHandler,
            httpClient,
            requestQueue,
            requestLogger,
            resultHandler,
            sessionStorage,
            eventDispatcher
        ).dispatch()
    }
}
