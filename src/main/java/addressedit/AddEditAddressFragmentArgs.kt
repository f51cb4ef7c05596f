/*
 * Rebuilds the add/edit-address screen's arguments from a Bundle: fromBundle requires a non-null
 * address and treats isFromCheckout as optional.
 */
package addressedit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.address.Address
import java.io.Serializable

data class AddEditAddressFragmentArgs(
        val address: Address,
        val isFromCheckout: Boolean) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddEditAddressFragmentArgs {
            // The class loader is set before any read so that an Address stored as a Parcelable
            // can be resolved when it is unmarshalled from the bundle.
            bundle.setClassLoader(AddEditAddressFragmentArgs::class.java.classLoader)
            val address : Address?
            if (bundle.containsKey("address")) {
                // Address is read with get only if it is Parcelable or Serializable; any other
                // type throws UnsupportedOperationException before the bundle is read.
                if (Parcelable::class.java.isAssignableFrom(Address::class.java) || Serializable::class.java.isAssignableFrom(Address::class.java)) {
                    address = bundle.get("address") as Address?
                } else {
                    throw UnsupportedOperationException(Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (address == null) {
                    throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue")
            }
            // A missing isFromCheckout key falls back to false rather than throwing, unlike
            // address.
            var isFromCheckout = false
            if (bundle.containsKey("isFromCheckout")) {
                isFromCheckout = bundle.getBoolean("isFromCheckout")
            }
            return AddEditAddressFragmentArgs(address, isFromCheckout)
        }
    }
}
