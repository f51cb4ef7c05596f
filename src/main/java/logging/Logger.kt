package logging

import android.util.Log

/** The app's log: messages and caught errors go to Logcat under one tag. */
object Logger {
    private const val TAG = "GroceryDelivery"

    /** A tag for the next line this thread logs, in place of the default one. */
    val tag = ThreadLocal<String>()

    /** The sinks that a tag is set on: this log is the only one. */
    val sinks get() = listOf(this)

    /** Where tagged lines are logged through. */
    val dispatcher get() = this

    fun log(message: String) {
        Log.d(tag.get() ?: TAG, message)
        tag.remove()
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(e: Throwable) {
        Log.e(TAG, e.message, e)
    }

    /** This log, for callers that reach it as Logger.instance. */
    val instance get() = this

    fun logWarning(message: String?) {
        Log.w(TAG, message.orEmpty())
    }

    fun logError(e: Throwable) = error(e)
}
