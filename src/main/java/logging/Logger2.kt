package logging

import android.util.Log

/** Error log to Logcat; [tag] gives a logger under another tag. */
object Logger2 {
    private const val TAG = "GroceryDelivery"

    /** The shared logger. */
    @JvmStatic
    val DEFAULT: Logger2 get() = this

    @JvmStatic
    fun e(t: Throwable?) {
        Log.e(TAG, t?.message, t)
    }

    @JvmStatic
    fun error(t: Throwable?) = e(t)

    @JvmStatic
    fun logError(t: Throwable?) = e(t)

    @JvmStatic
    fun logException(t: Throwable?) = e(t)

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun debug(message: String) {
            Log.d(tag, message)
        }
    }
}
