/*
 * Navigation arguments for the order details screen, read from a Bundle by fromBundle. The order
 * id is mandatory and the tracking flag is optional.
 */
package order.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class OrderDetailsFragmentArgs(
    val orderId: Int,
    val isFromTracking: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderDetailsFragmentArgs {
            bundle.setClassLoader(OrderDetailsFragmentArgs::class.java.classLoader)
            val __orderId : Int
            // A missing orderId throws rather than falling back to getInt's 0.
            if (bundle.containsKey("orderId")) {
                __orderId = bundle.getInt("orderId")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            // When the key is absent this falls back to false, matching the constructor default,
            // so both paths agree.
            val __isFromTracking : Boolean
            if (bundle.containsKey("isFromTracking")) {
                __isFromTracking = bundle.getBoolean("isFromTracking")
            } else {
                __isFromTracking = false
            }
            return OrderDetailsFragmentArgs(__orderId, __isFromTracking)
        }
    }
}
