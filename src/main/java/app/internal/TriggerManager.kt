/*
 * Picks and runs in-app triggered actions in response to trigger events, keeping the registered
 * actions both in memory and in a per-user SharedPreferences file. Incoming events go through
 * enqueueTriggerEvent into a queue. That queue is drained only while no trigger dispatch is in
 * flight, a count kept by the dispatch start and completion events subscribed to at construction.
 * Each drained event is matched against the registered actions under triggerLock; the
 * highest-priority eligible match is run and the other matches are attached to it as fallbacks.
 * When a run fails, handleFailedAction walks those fallbacks one by one, skipping any whose time
 * window has already passed.
 */
package app.internal

import android.content.Context
import android.content.SharedPreferences
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.coroutine.BrazeCoroutineScope
import com.braze.enums.inappmessage.InAppMessageFailureType
import com.braze.support.BrazeLogger
import com.braze.support.DateTimeUtils
import com.braze.support.JsonUtils
import com.braze.support.StringUtils
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Queue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * Two locks guard separate state: triggerLock covers the triggeredActions map and its preferences
 * mirror, while flushLock covers the event queue and the decision to drain it. When both are held,
 * flushLock is taken first, since draining calls matchTriggeredAction. registerTriggeredActions
 * releases triggerLock before it enqueues, so the two locks never nest the other way.
 */
internal class TriggerManager @Throws(NoSuchAlgorithmException::class) constructor(
    context: Context,
    messageManager: MessageManager,
    eventManager: EventManager,
    provider: BrazeConfigurationProvider,
    userId: String,
    apiKey: String
) : TriggerListener {
    private val appContext = context.applicationContext
    private val messageManager = messageManager
    private val eventManager = eventManager
    /**
     * Global minimum gap, passed to checkMinimumInterval as its seconds argument and used whenever
     * an action's own override is -1.
     */
    private val minimumTriggerInterval = provider.getTriggerActionMinimumTimeIntervalInSeconds()
    /**
     * Mode 0 is Context.MODE_PRIVATE. Each entry maps an action id to that action's serialized
     * JSON; registerTriggeredActions writes the entries and construction reads them back. The file
     * name is suffixed with whatever StringUtils.b returns for the context, userId and apiKey.
     */
    val triggerPrefs: SharedPreferences = context.getSharedPreferences(
        "com.appboy.storage.triggers.actions${StringUtils.b(context, userId, apiKey)}",
        0
    )
    private val triggerStorage: TriggerStorage = LocalTriggerStorage(context, apiKey)
    override val triggerEligibility: TriggerEligibility = TriggerEligibilityStore(context, userId, apiKey)
    private val triggerLock = ReentrantLock()
    /**
     * Initializers run in declaration order, so this call relies on triggerPrefs and
     * messageManager already being set above; moving it earlier would make it read uninitialized
     * fields. The map is a LinkedHashMap, so iteration follows insertion order.
     */
    private val triggeredActions: MutableMap<String, TriggeredAction> = getLocalStoredTriggeredActions()
    /**
     * Incremented by each TriggerDispatchStartedEvent and decremented by each
     * TriggerDispatchCompletedEvent; the queue is drained only while it reads 0.
     */
    val inFlightRequests = AtomicInteger(0)
    /**
     * ArrayDeque is not thread-safe, so every access here goes through flushLock.
     */
    val triggerEventQueue: Queue<TriggerEvent> = ArrayDeque<TriggerEvent>()
    private val flushLock = ReentrantLock()

    /**
     * Written through setLastTriggerTime and read during matching, possibly on different threads,
     * hence volatile rather than guarded by a lock.
     */
    @Volatile
    private var lastTriggerTime = 0L

    /**
     * Runs after every property above is initialized, so the handlers it registers can already use
     * inFlightRequests and the queue.
     */
    init {
        subscribeToTriggerEvents()
    }

    override fun getLastTriggerTime(): Long = lastTriggerTime

    /**
     * Rebuilds the action map from triggerPrefs at construction. Blank values and entries the
     * parser rejects are skipped one by one. A JSON or parse exception, however, ends the whole
     * loop, leaving only the actions read before it. A null or empty preference map yields an
     * empty result.
     */
    fun getLocalStoredTriggeredActions(): MutableMap<String, TriggeredAction> {
        val localStoredTriggeredActions = LinkedHashMap<String, TriggeredAction>()
        val storedTriggeredActionsMap = triggerPrefs.all
        if (storedTriggeredActionsMap == null) {
            return localStoredTriggeredActions
        }
        if (storedTriggeredActionsMap.isEmpty()) {
            return localStoredTriggeredActions
        }
        val storedTriggeredActionIdSet = storedTriggeredActionsMap.keys.toSet()
        try {
            for (triggerId in storedTriggeredActionIdSet) {
                val serializedStoredTriggeredAction = triggerPrefs.getString(triggerId, null)
                if (serializedStoredTriggeredAction == null || serializedStoredTriggeredAction.isBlank()) {
                    val brazeLogger = BrazeLogger.a
                    BrazeLogger.e(brazeLogger, TAG, BrazeLogger.Priority.W, null, false, {
                        "Received null or blank serialized triggered action string for action id $triggerId from shared preferences. Not parsing."
                    }, 12)
                    continue
                }
                val storedTriggeredActionData = JSONObject(serializedStoredTriggeredAction)
                val storedTriggeredAction = TriggeredActionParser.parse(storedTriggeredActionData, messageManager) ?: continue
                val brazeLogger = BrazeLogger.a
                BrazeLogger.e(brazeLogger, TAG, null, null, false, {
                    "Retrieving templated triggered action id ${storedTriggeredAction.id} from local storage."
                }, 14)
                localStoredTriggeredActions.put(storedTriggeredAction.id, storedTriggeredAction)
            }
        } catch (e: Exception) {
            val brazeLogger = BrazeLogger.a
            BrazeLogger.e(brazeLogger, TAG, BrazeLogger.Priority.E, e, false, {
                "Encountered unexpected exception while parsing stored triggered actions."
            }, 8)
        }
        return localStoredTriggeredActions
    }

    fun subscribeToTriggerEvents() {
        val brazeLogger = BrazeLogger.a
        BrazeLogger.e(brazeLogger, TAG, BrazeLogger.Priority.V, null, false, { "Subscribing to trigger dispatch events." }, 12)
        // Count trigger requests that are in flight; pending events wait until none remain.
        eventManager.subscribe({ _: TriggerDispatchStartedEvent -> inFlightRequests.incrementAndGet() }, TriggerDispatchStartedEvent::class.java)
        // Decrementing before draining matters. executePendingEvents returns early while the count
        // is above 0, so with the order swapped the last completion would leave queued events
        // waiting until the next enqueue.
        eventManager.subscribe({ _: TriggerDispatchCompletedEvent ->
            inFlightRequests.decrementAndGet()
            executePendingEvents()
        }, TriggerDispatchCompletedEvent::class.java)
    }

    /**
     * An event that matches nothing is dropped here and is not retried later.
     */
    fun processTriggerEvent(triggerEvent: TriggerEvent) {
        val brazeLogger = BrazeLogger.a
        BrazeLogger.e(brazeLogger, TAG, null, null, false, {
            "New incoming <${triggerEvent.triggerEventType()}>. Searching for matching triggers."
        }, 14)
        val triggeredAction = matchTriggeredAction(triggerEvent)
        if (triggeredAction != null) {
            executeAction(triggerEvent, triggeredAction)
        }
    }

    /**
     * Returns the eligible action with the highest priority, or null. An action qualifies only if
     * it is triggered by the event, triggerEligibility accepts it, and checkMinimumInterval
     * passes. The strict greater-than keeps the first action in map order on ties: with priorities
     * 3, 7, 7 in that order, the first 7 wins, and the 3 and the second 7 are passed as its
     * fallbacks in that order. The fallbacks are set on the chosen action itself, so each new
     * match replaces the ones left by an earlier match.
     */
    fun matchTriggeredAction(incomingEvent: TriggerEvent): TriggeredAction? {
        val lock = this.triggerLock
        lock.lock()
        try {
            var bestAction: TriggeredAction? = null
            // Starting at Integer.MIN_VALUE lets any priority above it, including negative ones,
            // win the first comparison.
            var highestPriority = Integer.MIN_VALUE
            val arrayList = ArrayList<TriggeredAction>()
            for (triggeredAction in triggeredActions.values) {
                if (triggeredAction.isTriggeredBy(incomingEvent) && triggerEligibility.isEligible(triggeredAction) && checkMinimumInterval(incomingEvent, triggeredAction, getLastTriggerTime(), minimumTriggerInterval)) {
                    val brazeLogger = BrazeLogger.a
                    BrazeLogger.e(brazeLogger, TAG, null, null, false, {
                        "Found potential triggered action for incoming trigger event. Action id ${triggeredAction.id}."
                    }, 14)
                    val priority = triggeredAction.triggerMetadata().priority()
                    if (priority > highestPriority) {
                        bestAction = triggeredAction
                        highestPriority = priority
                    }
                    arrayList.add(triggeredAction)
                }
            }
            if (bestAction == null) {
                val brazeLogger2 = BrazeLogger.a
                BrazeLogger.e(brazeLogger2, TAG, null, null, false, {
                    "Failed to match triggered action for incoming <${incomingEvent.triggerEventType()}>."
                }, 14)
                return null
            }
            val matchedAction: TriggeredAction = bestAction
            // The remaining matches become the fallbacks of the chosen action.
            arrayList.remove(matchedAction)
            matchedAction.setFallbackActions(FallbackActions(arrayList))
            val brazeLogger3 = BrazeLogger.a
            BrazeLogger.e(brazeLogger3, TAG, null, null, false, {
                val eventJson = if (incomingEvent.sourceEvent() != null) JsonUtils.e(incomingEvent.sourceEvent()!!.forJsonPut() as JSONObject) else ""
                "\n     Found best triggered action for incoming trigger event ${eventJson}.\n     Matched Action id: ${matchedAction.id}.\n                ".trimIndent()
            }, 14)
            return matchedAction
        } finally {
            lock.unlock()
        }
    }

    /**
     * Applies the data triggerStorage holds for the action, then hands the perform call to
     * BrazeCoroutineScope.b with the metadata delay converted from seconds to milliseconds. An
     * expiration of -1 passes through as -1. Otherwise it is counted from when the event was
     * received, so an event received at 50,000 ms with a 20,000 ms expiration gives 70,000.
     */
    fun executeAction(incomingEvent: TriggerEvent, matchedAction: TriggeredAction) {
        matchedAction.applyStoredData(triggerStorage.storedDataFor(matchedAction))
        val triggerMetadata = matchedAction.triggerMetadata()
        val actionExpirationInMs = if (triggerMetadata.expirationInMs() != -1) incomingEvent.receivedAtInMs() + triggerMetadata.expirationInMs() else -1L
        val delayInMs = TimeUnit.SECONDS.toMillis(triggerMetadata.delayInSeconds())
        val brazeCoroutineScope = BrazeCoroutineScope.b
        brazeCoroutineScope.b(delayInMs, BrazeCoroutineScope.c) {
            val brazeLogger = BrazeLogger.a
            BrazeLogger.e(brazeLogger, TAG, null, null, false, { "Performing triggered action after a delay of $delayInMs ms." }, 14)
            matchedAction.perform(appContext, eventManager, incomingEvent, actionExpirationInMs)
        }
    }

    /**
     * Called when a performed action fails. It takes the next action from the failed action's
     * fallbacks and hands that same fallback list to it. A failure of the fallback therefore
     * continues down the same list rather than starting over.
     */
    override fun handleFailedAction(triggerEvent: TriggerEvent, triggeredAction: TriggeredAction) {
        val brazeLogger = BrazeLogger.a
        BrazeLogger.e(brazeLogger, TAG, null, null, false, {
            "Trigger manager received failed triggered action with id: <${triggeredAction.id}>. Will attempt to perform fallback triggered actions, if present."
        }, 14)
        val triggerMetadata = triggeredAction.fallbackActions()
        if (triggerMetadata == null) {
            BrazeLogger.e(brazeLogger, TAG, null, null, false, {
                "Triggered action has no trigger metadata and cannot fallback. Doing nothing"
            }, 14)
            return
        }
        // Null here means the list is exhausted, which ends the chain.
        val fallbackAction = triggerMetadata.nextAction()
        if (fallbackAction == null) {
            BrazeLogger.e(brazeLogger, TAG, null, null, false, {
                "Triggered action has no fallback action to perform. Doing nothing"
            }, 14)
            return
        }
        fallbackAction.setFallbackActions(triggerMetadata)
        fallbackAction.applyStoredData(triggerStorage.storedDataFor(fallbackAction))
        val eventReceivedAtInMs = triggerEvent.receivedAtInMs()
        val triggerMetadata2 = fallbackAction.triggerMetadata()
        val actionExpiresInMs = triggerMetadata2.expirationInMs()
        val actionDelayInMs = TimeUnit.SECONDS.toMillis(triggerMetadata2.delayInSeconds())
        // Without an explicit expiration, the fallback gets its delay plus the 30 s grace, counted
        // from event receipt. For example, an event received at 1,000,000 ms with expiration -1
        // and a delay of 10 s gives 1,000,000 + 10,000 + 30,000 = 1,040,000.
        val actionExpirationInMs = if (actionExpiresInMs != -1) actionExpiresInMs + eventReceivedAtInMs else eventReceivedAtInMs + actionDelayInMs + expiryGraceMillis
        if (actionExpirationInMs < System.currentTimeMillis()) {
            BrazeLogger.e(brazeLogger, TAG, null, null, false, {
                "Fallback trigger has expired. Trigger id: ${fallbackAction.id}"
            }, 14)
            // An expired fallback is logged as a timeout failure, and the recursive call moves
            // straight on to the next fallback with the same event, so several stale fallbacks can
            // be skipped in one call.
            logTriggerFailure(messageManager, fallbackAction.id, InAppMessageFailureType.INTERNAL_TIMEOUT_EXCEEDED)
            handleFailedAction(triggerEvent, fallbackAction)
            return
        }
        // Only the part of the delay not yet elapsed since receipt remains. With the numbers above
        // and the clock at 1,004,000 ms the wait is 6,000 ms; any time after 1,010,000 it is
        // clamped to 0.
        val delayInMs = Math.max(0L, actionDelayInMs + eventReceivedAtInMs - System.currentTimeMillis())
        BrazeLogger.e(brazeLogger, TAG, null, null, false, {
            "Performing fallback triggered action with id: <${fallbackAction.id}> with a delay: $delayInMs ms"
        }, 14)
        val brazeCoroutineScope = BrazeCoroutineScope.b
        brazeCoroutineScope.b(delayInMs, BrazeCoroutineScope.c) {
            fallbackAction.perform(appContext, eventManager, triggerEvent, actionExpirationInMs)
        }
    }

    override fun setLastTriggerTime(time: Long) {
        this.lastTriggerTime = time
    }

    /**
     * Replaces the whole set: the map and the preferences file are both cleared, refilled in list
     * order and written with one apply. All of this happens under triggerLock, so matching never
     * sees a half-filled map. Duplicate ids leave the later action's value in both the map and the
     * preferences. Eligibility and triggerStorage are updated only after the lock is released.
     */
    override fun registerTriggeredActions(newTriggeredActions: List<TriggeredAction>) {
        val lock = this.triggerLock
        val testEvent = TestTriggerEvent()
        var zContainsTestTrigger = false
        lock.lock()
        try {
            triggeredActions.clear()
            val editor = triggerPrefs.edit().clear()
            val brazeLogger = BrazeLogger.a
            BrazeLogger.e(brazeLogger, TAG, null, null, false, {
                "Registering ${newTriggeredActions.size} new triggered actions."
            }, 14)

            for (triggeredAction in newTriggeredActions) {
                BrazeLogger.e(brazeLogger, TAG, null, null, false, {
                    "Registering triggered action id ${triggeredAction.id} "
                }, 14)
                triggeredActions.put(triggeredAction.id, triggeredAction)
                val serializedTriggeredAction = triggeredAction.forJsonPut().toString()
                editor.putString(triggeredAction.id, serializedTriggeredAction)
                if (triggeredAction.isTriggeredBy(testEvent)) {
                    zContainsTestTrigger = true
                }
            }
            editor.apply()
        } finally {
            lock.unlock()
        }
        triggerEligibility.updateTriggeredActions(newTriggeredActions)
        triggerStorage.storeTriggeredActions(newTriggeredActions)
        // A test action in the list is fired right away through the normal queue, and
        // checkMinimumInterval lets a TestTriggerEvent through regardless of lastTriggerTime.
        if (zContainsTestTrigger) {
            val brazeLogger3 = BrazeLogger.a
            BrazeLogger.e(brazeLogger3, TAG, BrazeLogger.Priority.I, null, false, {
                "Test triggered actions found, triggering test event."
            }, 12)
            enqueueTriggerEvent(testEvent)
            return
        }
        val brazeLogger4 = BrazeLogger.a
        BrazeLogger.e(brazeLogger4, TAG, null, null, false, { "No test triggered actions found." }, 14)
    }

    /**
     * Always enqueues, but drains at once only when no request is in flight; otherwise the
     * completion handler drains later. Calling executePendingEvents while already holding
     * flushLock works because ReentrantLock lets the same thread take it again.
     */
    override fun enqueueTriggerEvent(triggerEvent: TriggerEvent) {
        val lock = this.flushLock
        lock.lock()
        try {
            this.triggerEventQueue.add(triggerEvent)
            if (this.inFlightRequests.get() == 0) {
                executePendingEvents()
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Holds flushLock for the whole drain, so an enqueue from another thread waits for the lock
     * and then drains its own event. The in-flight check is repeated here because the completion
     * handler calls in without checking first.
     */
    fun executePendingEvents() {
        val lock = this.flushLock
        lock.lock()
        try {
            if (this.inFlightRequests.get() > 0) {
                return
            }
            val brazeLogger = BrazeLogger.a
            BrazeLogger.e(brazeLogger, TAG, null, null, false, {
                "In flight trigger requests is empty. Executing any pending trigger events."
            }, 14)
            while (!this.triggerEventQueue.isEmpty()) {
                val trigger = this.triggerEventQueue.poll()
                if (trigger == null) {
                    continue
                }
                processTriggerEvent(trigger)
            }
        } finally {
            lock.unlock()
        }
    }

    companion object {
        private val TAG = BrazeLogger.i(TriggerManager::class.java)

        // Extra time a fallback action may wait past its delay before it counts as expired.
        private val expiryGraceMillis = TimeUnit.SECONDS.toMillis(30)

        /**
         * Logs a trigger failure of the given type through messageManager. Blank ids are ignored,
         * and nothing is logged when createTriggerFailure returns null.
         */
        @JvmStatic
        fun logTriggerFailure(messageManager: MessageManager, triggerId: String, inAppMessageFailureType: InAppMessageFailureType) {
            val brazeLogger = BrazeLogger.a
            BrazeLogger.e(brazeLogger, TAG, BrazeLogger.Priority.I, null, false, {
                "Trigger internal timeout exceeded. Attempting to log trigger failure: $inAppMessageFailureType"
            }, 12)
            if (triggerId.isBlank()) {
                BrazeLogger.e(brazeLogger, TAG, null, null, false, {
                    "Trigger ID is blank. Not logging trigger failure: $inAppMessageFailureType"
                }, 14)
                return
            }
            val triggerFailureEvent = DialogCancelListener.Companion.createTriggerFailure(triggerId, inAppMessageFailureType)
            if (triggerFailureEvent != null) {
                messageManager.logEvent(triggerFailureEvent)
            }
        }

        /**
         * Decides whether the action may show, given the last trigger time. Test events always
         * pass. Otherwise the value of DateTimeUtils.c() plus the action's delay must be at least
         * the last trigger time plus the interval, where the action's own override replaces the
         * global interval unless it is -1. For example, take a last trigger time of 100, a global
         * interval of 30 and a delay of 5. With DateTimeUtils.c() at 120 the check gives 125 < 130
         * and fails; at 125 it gives 130 and passes. An override of 10 would lower the bound to
         * 110, so 120 would pass too.
         */
        @JvmStatic
        fun checkMinimumInterval(
            incomingEvent: TriggerEvent,
            action: TriggeredAction,
            lastTriggerTime: Long,
            minimumTriggerTimeIntervalInSeconds: Long
        ): Boolean {
            if (incomingEvent is TestTriggerEvent) {
                val brazeLogger = BrazeLogger.a
                BrazeLogger.e(brazeLogger, TAG, null, null, false, {
                    "Ignoring minimum time interval between triggered actions because the trigger event is a test."
                }, 14)
                return true
            }
            val timeInSeconds = DateTimeUtils.c()
            val nextActionDisplayTime = timeInSeconds + action.triggerMetadata().delayInSeconds()
            val triggeredActionMinimumTimeIntervalOverride = action.triggerMetadata().minimumIntervalOverride()
            val minimumTimeIntervalWithOverride = if (triggeredActionMinimumTimeIntervalOverride != -1) {
                val brazeLogger2 = BrazeLogger.a
                BrazeLogger.e(brazeLogger2, TAG, null, null, false, {
                    "Using override minimum display interval: $triggeredActionMinimumTimeIntervalOverride"
                }, 14)
                lastTriggerTime + triggeredActionMinimumTimeIntervalOverride
            } else {
                lastTriggerTime + minimumTriggerTimeIntervalInSeconds
            }
            return if (nextActionDisplayTime >= minimumTimeIntervalWithOverride) {
                val brazeLogger3 = BrazeLogger.a
                BrazeLogger.e(brazeLogger3, TAG, BrazeLogger.Priority.I, null, false, {
                    "Minimum time interval requirement met for matched trigger. Action display time: $nextActionDisplayTime . Next viable display time: $minimumTimeIntervalWithOverride"
                }, 12)
                true
            } else {
                val brazeLogger4 = BrazeLogger.a
                BrazeLogger.e(brazeLogger4, TAG, BrazeLogger.Priority.I, null, false, {
                    "Minimum time interval requirement and triggered action override time interval requirement of $minimumTriggerTimeIntervalInSeconds not met for matched trigger. Returning null. Next viable display time: $minimumTimeIntervalWithOverride. Action display time: $nextActionDisplayTime"
                }, 12)
                false
            }
        }
    }
}
