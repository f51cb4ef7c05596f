/*
 * Rebuilds the map screen's navigation arguments from a Bundle, falling back to each field's
 * declared default when its key is missing. Coordinates travel as nullable strings rather than
 * numbers.
 */
package app.location.view

import addressedit.NavArgsHelper
import android.os.Bundle
import androidx.navigation.NavArgs

data class MapFragmentArgs(
    val shouldSaveAddress: Boolean = true,
    val isAddAddress: Boolean = false,
    val isEnhanceLocation: Boolean = false,
    val lat: String? = null,
    val lng: String? = null,
    val isFromCheckout: Boolean = false,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MapFragmentArgs {
            var __shouldSaveAddress = true
            // shouldSaveAddress defaults to true, so its absence does not mean false. Its presence
            // check goes through NavArgsHelper.hasArg instead of containsKey.
            if (NavArgsHelper.hasArg(
                    MapFragmentArgs::class.java,
                    bundle,
                    "shouldSaveAddress"
                )
            ) {
                __shouldSaveAddress = bundle.getBoolean("shouldSaveAddress")
            }
            var __isAddAddress = false
            if (bundle.containsKey("isAddAddress")) {
                __isAddAddress = bundle.getBoolean("isAddAddress")
            }
            var __isEnhanceLocation = false
            if (bundle.containsKey("isEnhanceLocation")) {
                __isEnhanceLocation = bundle.getBoolean("isEnhanceLocation")
            }
            var __lat: String? = null
            if (bundle.containsKey("lat")) {
                // A present key can still yield null, since Bundle.getString returns null for a
                // stored null or a non-string value.
                __lat = bundle.getString("lat")
            }
            var __lng: String? = null
            if (bundle.containsKey("lng")) {
                __lng = bundle.getString("lng")
            }
            var __isFromCheckout = false
            if (bundle.containsKey("isFromCheckout")) {
                __isFromCheckout = bundle.getBoolean("isFromCheckout")
            }
            // Arguments are positional and must follow the constructor's parameter order.
            return MapFragmentArgs(__shouldSaveAddress, __isAddAddress, __isEnhanceLocation, __lat, __lng, __isFromCheckout)
        }
    }
}
