/*
 * Reads the countdown dialog's navigation argument out of a Bundle through fromBundle, producing
 * an immutable args object that holds the timestamp.
 */
package auth.countdown

import android.os.Bundle
import androidx.navigation.NavArgs

data class CountDownDialogFragmentArgs(
    val timestamp: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountDownDialogFragmentArgs {
            bundle.setClassLoader(CountDownDialogFragmentArgs::class.java.classLoader)
            val __timestamp : Long
            // The timestamp is required and has no default. Checking the key first matters because
            // getLong would silently return 0 for a missing key.
            if (bundle.containsKey("timestamp")) {
                __timestamp = bundle.getLong("timestamp")
            } else {
                throw IllegalArgumentException("Required argument \"timestamp\" is missing and does not have an android:defaultValue")
            }
            return CountDownDialogFragmentArgs(__timestamp)
        }
    }
}
