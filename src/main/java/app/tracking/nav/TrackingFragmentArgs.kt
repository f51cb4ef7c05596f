/*
 * Reads the tracking screen's arguments from a Bundle. orderId is required, and isFromMyOrders
 * falls back to false when it is absent.
 */
package app.tracking.nav

import addressedit.NavArgsHelper
import android.os.Bundle
import androidx.navigation.NavArgs

data class TrackingFragmentArgs(
    val orderId: Int,
    val isFromMyOrders: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackingFragmentArgs {
            val __orderId : Int
            // The presence check goes through NavArgsHelper, so a Bundle without "orderId" throws
            // IllegalArgumentException instead of yielding 0 from getInt.
            if (NavArgsHelper.hasArgument(TrackingFragmentArgs::class.java, bundle, "orderId")) {
                __orderId = bundle.getInt("orderId")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val __isFromMyOrders : Boolean
            // A missing key yields false, the same value as the constructor default.
            __isFromMyOrders = if (bundle.containsKey("isFromMyOrders")) {
                bundle.getBoolean("isFromMyOrders")
            } else {
                false
            }
            return TrackingFragmentArgs(__orderId, __isFromMyOrders)
        }
    }
}
