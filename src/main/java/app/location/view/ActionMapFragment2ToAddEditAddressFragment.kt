/*
 * Describes the navigation action from the map screen to the address add/edit screen, packing an
 * address and a checkout flag into the argument Bundle under the keys "address" and
 * "isFromCheckout".
 */
package app.location.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import java.io.Serializable

data class ActionMapFragment2ToAddEditAddressFragment(
    val address: Address,
    val isFromCheckout: Boolean,
) : NavDirections {

    /**
     * @return action's identifier
     */
    override val actionId: Int = R.id.action_mapFragment2_to_addEditAddressFragment

    /**
     * @return arguments
     */
    override val arguments: Bundle get() {
        var __result = Bundle()
        // The getter builds a fresh Bundle on every read. Parcelable is tested before
        // Serializable, so an Address implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            __result.putParcelable("address", this.address as Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            __result.putSerializable("address", this.address as Serializable)
        } else {
            // Raised when arguments is read, not when the action is constructed.
            throw UnsupportedOperationException("${Address::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        __result.putBoolean("isFromCheckout", this.isFromCheckout)
        return __result
    }
}
