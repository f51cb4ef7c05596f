/*
 * Handles back presses on the manage-addresses screen, and the callback is enabled from
 * construction because true is passed to OnBackPressedCallback. Exactly one branch runs per press,
 * so on the saved path navigateUp is not called from this method.
 */
package address.ui

import androidx.activity.OnBackPressedCallback
import get.dukan.grocerydelivery.app.presentation.util.setBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.manageAddresses.ManageAddressesFragment
import androidx.navigation.fragment.NavHostFragment

public class ManageAddressesBackCallback(val fragment: ManageAddressesFragment) :
    OnBackPressedCallback(true) {
    /**
     * After a save, back sends the saved address source on ADDRESS_CHANNEL; otherwise it calls
     * NavHostFragment.findNavController(fragment).navigateUp().
     */
    override fun handleOnBackPressed() {
        if (fragment.viewModel.addressSaved)
            fragment.setBackStackValue(
                fragment.viewModel.savedAddressSource.getAddress(),
                "ADDRESS_CHANNEL"
            )
        else NavHostFragment.findNavController(fragment).navigateUp()
    }
}
