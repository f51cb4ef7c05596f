package app.internal

import com.braze.configuration.BrazeConfigurationProvider
import com.braze.coroutine.BrazeCoroutineScope
import com.braze.support.BrazeLogger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

//  Buffers Braze events and requests in storage and dispatches the requests from a background flush job.
internal class EventDispatcher(
    private val configurationProvider: BrazeConfigurationProvider,
    eventManager: EventManager,
    private val requestSink: RequestDispatcher,
    private val storage: Storage,
    private val offlineModeEnabled: Boolean
) : IEventPublisher {
    @Volatile
    private var isStarted = false

    @Volatile
    private var flushJob: Job? = null

    private val lock = ReentrantLock()
    private val requestQueue = RequestQueue(eventManager, offlineModeEnabled)

    /**
     * This runs after the property initializers above, so requestQueue exists before any event can
     * arrive. Messages with a null payload, and all other types, are ignored.
     */
    init {
        val subscriber = EventSubscriber<EventMessage> { eventMessage ->
            when (eventMessage.type) {
                EventMessage.Type.ADD_PENDING_BRAZE_EVENT -> {
                    eventMessage.brazeEvent?.let { addPendingBrazeEvent(it) }
                }
                EventMessage.Type.ADD_BRAZE_EVENT -> {
                    eventMessage.brazeEvent?.let { addBrazeEvent(it) }
                }
                EventMessage.Type.FLUSH_PENDING_BRAZE_EVENTS -> {
                    eventMessage.flushEvents?.let { addFlushEvents(it) }
                }
                EventMessage.Type.ADD_REQUEST -> {
                    eventMessage.request?.let { addRequest(eventManager, it) }
                }
                else -> {}
            }
        }
        eventManager.subscribe(subscriber, EventMessage::class.java)
    }

    fun createBaseRequest(): BaseBrazeRequest {
        return BaseBrazeRequest(configurationProvider.getBaseUrlForRequests())
    }

    // Takes requests from storage and enqueues them until the coroutine is no longer active
    fun startFlushJob(): Job {
        return BrazeCoroutineScope.launch {
            // Cancelling the job makes isActive false, so the loop ends even though the
            // cancellation exception is caught and logged below.
            while (isActive) {
                try {
                    val request = storage.nextRequest()
                    if (isActive) enqueueRequest(request) else dispatchRequest(request)
                } catch (e: Exception) {
                    // This could be thrown on changeUser when the automatic thread needs to be interrupted.
                    BrazeLogger.brazelog(TAG, BrazeLogger.Priority.V, e) { "Automatic thread interrupted! This is usually the result of calling changeUser(). [$e]" }
                }
            }
        }
    }

    /**
     * Only the first call launches a job; shutdown clears flushJob but never resets isStarted.
     */
    fun startFlushJobOnce() {
        lock.withLock {
            if (isStarted) {
                BrazeLogger.brazelog(TAG) { "Flush job already started." }
            } else {
                flushJob = startFlushJob()
                isStarted = true
            }
        }
    }

    /**
     * Adds a pending Braze Event to storage.
     */
    open fun addPendingBrazeEvent(brazeEvent: BrazeEvent) {
        storage.addPendingBrazeEvent(brazeEvent)
    }

    /**
     * Adds a Braze Event to storage.
     */
    override fun addBrazeEvent(brazeEvent: BrazeEvent) {
        storage.addBrazeEvent(brazeEvent)
    }

    /**
     * Adds a request to storage.
     */
    open fun addRequest(eventManager: EventManager, request: BrazeRequest) {
        storage.addRequest(eventManager, request)
    }

    /**
     * Adds flush events to storage.
     */
    open fun addFlushEvents(flushEvents: FlushEvents) {
        storage.addFlushEvents(flushEvents)
    }


    /**
     * The flush job is cancelled first; if it is already waiting on storage and takes the final
     * request, it dispatches that request itself, otherwise it is polled and dispatched here.
     */
    fun shutdown(eventManager: EventManager) {
        lock.withLock {
            // Cancel the flush job
            flushJob?.cancel()
            // Reset pointer
            flushJob = null
        }

        // With an empty store a base request is added, so the poll below has something to return.
        if (!storage.hasRequests()) {
            // Add a base request so there is something to flush
            storage.addRequest(eventManager, createBaseRequest())
        }

        // Dispatch the next stored request
        val request = storage.pollRequest()
        if (request != null) {
            dispatchRequest(request)
        }

        // Shutdown the eventManager
        eventManager.shutdown()
    }

    /**
     * Immediate requests, and every request in offline mode, go to requestQueue; all others go to
     * requestSink. enqueueRequest routes the same way.
     */
    fun dispatchRequest(request: BrazeRequest) {
        if (request.isImmediate() || offlineModeEnabled) {
            requestQueue.dispatch(request)
        } else {
            requestSink.dispatch(request)
        }
    }

    fun enqueueRequest(request: BrazeRequest) {
        if (request.isImmediate() || offlineModeEnabled) {
            requestQueue.enqueue(request)
        } else {
            requestSink.enqueue(request)
        }
    }

    companion object {
        private val TAG = BrazeLogger.getBrazeLogTag(EventDispatcher::class.java)
    }
}
