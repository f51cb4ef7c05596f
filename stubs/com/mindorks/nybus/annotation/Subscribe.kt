// Stand-in for NYBus's @Subscribe (com.mindorks.nybus:nybus-android, not served here): marks a
// method that receives the values published on a channel of the app's bus (analytics.AnalyticsTracker).
package com.mindorks.nybus.annotation

import com.mindorks.nybus.thread.NYThread

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe(val channelId: String, val threadType: NYThread = NYThread.POSTING)
