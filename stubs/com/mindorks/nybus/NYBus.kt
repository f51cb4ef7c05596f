// Stand-in for NYBus (com.mindorks.nybus:nybus-android, not served here): the same in-process
// channel bus as analytics.AnalyticsTracker, so both names reach the same subscribers.
package com.mindorks.nybus

import analytics.AnalyticsTracker

class NYBus private constructor() {

    fun register(target: Any, vararg channels: String) {
        channels.forEach { AnalyticsTracker.getInstance().subscribe(target, it) }
    }

    fun unregister(target: Any, vararg channels: String) {
        channels.forEach { AnalyticsTracker.getInstance().unsubscribe(target, it) }
    }

    fun post(value: Any?, channel: String) {
        AnalyticsTracker.getInstance().publish(value, channel)
    }

    companion object {
        private val bus = NYBus()

        @JvmStatic
        fun get(): NYBus = bus
    }
}
