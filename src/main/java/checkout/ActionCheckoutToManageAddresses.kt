package checkout

import android.os.Bundle
import f1.o_2
import get.dukan.grocerydelivery.app.R

/**
 * Both flags default to false; checkout passes true for both.
 */
data class ActionCheckoutToManageAddresses(
    val isSelectionEnabled: Boolean = false,
    val isFromCheckout: Boolean = false
) : o_2 {
    override fun a(): Int {
        return R.id.action_checkoutFragment_to_manageAddressesFragment
    }

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        // The keys are the property names, so the destination reads them back by those names.
        bundle.putBoolean("isSelectionEnabled", isSelectionEnabled)
        bundle.putBoolean("isFromCheckout", isFromCheckout)
        return bundle
    }

    override fun toString(): String {
        return "ActionCheckoutFragmentToManageAddressesFragment(isSelectionEnabled=" + isSelectionEnabled +
                ", isFromCheckout=" + isFromCheckout + ")"
    }
}
