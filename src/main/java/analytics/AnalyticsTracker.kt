/*
 * Keeps a set of subscriber objects per channel and delivers published values to them by
 * reflection. subscribe and unsubscribe only change that map. publish takes the channel's
 * subscribers and finds, across each one's class hierarchy, the one-parameter methods whose
 * @Subscribe channelId equals the channel and whose parameter type accepts the value. It then
 * posts one main-thread call per matching method, and each posted call rechecks membership, so a
 * target that unsubscribes before the call runs is skipped.
 */
package analytics

import android.os.Handler
import android.os.Looper
import com.mindorks.nybus.annotation.Subscribe
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * In-process channel bus: publish(value, channel) reaches every object subscribed to that channel,
 * through its methods annotated @Subscribe(channelId = channel) whose one parameter accepts the value.
 * Delivery runs on the main thread.
 */
class AnalyticsTracker private constructor() {

    /**
     * The concurrent map and copy-on-write sets let publish iterate while other threads subscribe
     * or unsubscribe. A target is held at most once per channel.
     */
    private val subscribers = ConcurrentHashMap<String, CopyOnWriteArraySet<Any>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun subscribe(target: Any, channel: String) {
        subscribers.getOrPut(channel) { CopyOnWriteArraySet() }.add(target)
    }

    fun unsubscribe(target: Any, channel: String) {
        subscribers[channel]?.remove(target)
    }

    fun publish(value: Any?, channel: String) {
        // This is a snapshot, so subscribing or unsubscribing during delivery does not change this
        // round's targets; an unknown channel gives an empty list.
        val targets = subscribers[channel]?.toList().orEmpty()
        for (target in targets) {
            // A null value has no type to test, so every one-parameter handler on the channel
            // matches.
            for (method in handlers(target.javaClass, channel, value?.javaClass)) {
                mainHandler.post {
                    // Skips a target that unsubscribed before the post ran.
                    if (subscribers[channel]?.contains(target) == true) {
                        method.isAccessible = true
                        method.invoke(target, value)
                    }
                }
            }
        }
    }

    private fun handlers(type: Class<*>, channel: String, valueType: Class<*>?): List<Method> {
        val found = mutableListOf<Method>()
        var c: Class<*>? = type
        // declaredMethods leaves out inherited members, so each superclass is scanned in turn,
        // stopping before Any (Object).
        while (c != null && c != Any::class.java) {
            for (m in c.declaredMethods) {
                if (m.parameterTypes.size == 1 &&
                    (valueType == null || boxed(m.parameterTypes[0]).isAssignableFrom(valueType)) &&
                    channelsOf(m).contains(channel)
                ) {
                    found.add(m)
                }
            }
            c = c.superclass
        }
        return found
    }

    private fun channelsOf(method: Method): List<String> {
        val annotation = method.getAnnotation(Subscribe::class.java) ?: return emptyList()
        // A method without @Subscribe yields no channels and so never matches.
        return listOf(annotation.channelId)
    }

    /**
     * A value's runtime class is always a boxed type, so primitive parameters are compared as
     * their wrappers; for example, a handler taking int accepts a published 5 (Integer).
     */
    private fun boxed(type: Class<*>): Class<*> = if (type.isPrimitive) type.kotlin.javaObjectType else type

    companion object {
        /**
         * Created eagerly; getInstance always returns this one object.
         */
        private val instance = AnalyticsTracker()

        @JvmStatic
        fun getInstance(): AnalyticsTracker = instance
    }
}
