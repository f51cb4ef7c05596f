package logging

import android.util.Log

/** The app's log: messages and caught errors go to Logcat under one tag. */
object Logger {
    private const val TAG = "Dukan"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(e: Throwable) {
        Log.e(TAG, e.message, e)
    }
}
