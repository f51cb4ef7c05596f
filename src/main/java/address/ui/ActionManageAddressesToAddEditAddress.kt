/*
 * Describes the navigation from the manage-addresses screen to the add/edit address screen,
 * carrying the Address to edit and whether the flow started at checkout. The navigation component
 * reads actionId and arguments, and arguments builds a new Bundle on every read.
 */
package address.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import java.io.Serializable

public data class ActionManageAddressesToAddEditAddress(
    val address: Address,
    val isFromCheckout: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_manageAddressesFragment_to_addEditAddressFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // The type check runs on every read, so an Address that is neither Parcelable nor
        // Serializable makes each read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            result.putParcelable("address", this.address as? Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            result.putSerializable("address", this.address as? Serializable)
        } else {
            throw UnsupportedOperationException(
                    Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        result.putBoolean("isFromCheckout", this.isFromCheckout)
        return result
    }
}
