/*
 * Reads the top-up screen's argument back out of a Bundle, the counterpart of the wallet-to-top-up
 * action, and fails at once when countryCode is unusable.
 */
package wallet.topup

import android.os.Bundle
import androidx.navigation.NavArgs

data class TopUpFragmentArgs(
    val countryCode: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TopUpFragmentArgs {
            bundle.classLoader = TopUpFragmentArgs::class.java.classLoader
            val __countryCode : String
            // A missing key and a key holding null each throw an IllegalArgumentException with its
            // own message.
            if (bundle.containsKey("countryCode")) {
                __countryCode = bundle.getString("countryCode") ?: throw IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue")
            }
            return TopUpFragmentArgs(__countryCode)
        }
    }
}
