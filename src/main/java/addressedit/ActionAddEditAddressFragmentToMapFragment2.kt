/*
 * Navigation action to the map screen. actionId names the destination route, and each read of
 * arguments builds a new Bundle holding the six constructor values under keys that match the
 * property names. The defaults let a caller pass only the values that differ, and a null lat or
 * lng is stored as a null string.
 */
package addressedit

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

 data class ActionAddEditAddressFragmentToMapFragment2(
         val shouldSaveAddress: Boolean = true,
         val isAddAddress: Boolean = false,
         val isEnhanceLocation: Boolean = false,
         val lat: String? = null,
         val lng: String? = null,
         val isFromCheckout: Boolean = false) : NavDirections {
    override val actionId: Int = R.id.action_addEditAddressFragment_to_mapFragment2
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("shouldSaveAddress", this.shouldSaveAddress)
            result.putBoolean("isAddAddress", this.isAddAddress)
            result.putBoolean("isEnhanceLocation", this.isEnhanceLocation)
            result.putString("lat", this.lat)
            result.putString("lng", this.lng)
            result.putBoolean("isFromCheckout", this.isFromCheckout)
            return result
        }
}
