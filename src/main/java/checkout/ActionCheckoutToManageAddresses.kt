/*
 * Builds the navigation action from checkout to the address management screen. Both flags default
 * to false and are packed into a Bundle whenever the navigation component reads the arguments.
 */
package checkout

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

data class ActionCheckoutToManageAddresses(
    val isSelectionEnabled: Boolean = false,
    val isFromCheckout: Boolean = false
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_checkoutFragment_to_manageAddressesFragment
    }

    /**
     * A new Bundle is built on every read, keyed by the property names, so later reads never share
     * state with earlier ones.
     */
    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putBoolean("isSelectionEnabled", isSelectionEnabled)
        bundle.putBoolean("isFromCheckout", isFromCheckout)
        return bundle
    }

    override fun toString(): String {
        return "ActionCheckoutFragmentToManageAddressesFragment(isSelectionEnabled=" + isSelectionEnabled +
                ", isFromCheckout=" + isFromCheckout + ")"
    }
}
