/*
 * Describes the navigation from the manage-addresses screen to the map screen, with six arguments
 * that all have defaults, so an instance built with no arguments is valid.
 */
package address.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

public data class ActionManageAddressesToMapFragment2(
    val shouldSaveAddress: Boolean = true,
    val isAddAddress: Boolean = false,
    val isEnhanceLocation: Boolean = false,
    val lat: String? = null,
    val lng: String? = null,
    val isFromCheckout: Boolean = false
) : NavDirections {
    override val actionId: Int = R.id.action_manageAddressesFragment_to_mapFragment2

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("shouldSaveAddress", this.shouldSaveAddress)
        result.putBoolean("isAddAddress", this.isAddAddress)
        result.putBoolean("isEnhanceLocation", this.isEnhanceLocation)
        // lat and lng are put even when null, so the key is present with a null value.
        result.putString("lat", this.lat)
        result.putString("lng", this.lng)
        result.putBoolean("isFromCheckout", this.isFromCheckout)
        return result
    }
}
