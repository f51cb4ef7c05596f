package get.dukan.grocerydelivery.app.presentation.view.checkout

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import checkout.ActionCheckoutToManageAddresses
import get.dukan.grocerydelivery.app.R

/**
 * The checkout screen's ways to the saved addresses, both in selection mode for this checkout:
 * the graph's openSelectAddressScreen action (its arguments default to true), and the change
 * button's way, the manage-addresses action with both flags set.
 */
object CheckoutFragmentDirections {
    fun openSelectAddressScreen(): NavDirections = ActionOnlyNavDirections(R.id.openSelectAddressScreen)

    fun openContactScreen(): NavDirections = ActionCheckoutToManageAddresses(isSelectionEnabled = true, isFromCheckout = true)
}
