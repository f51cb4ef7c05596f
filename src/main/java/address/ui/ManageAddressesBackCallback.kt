package address.ui

import androidx.activity.OnBackPressedCallback
import get.dukan.grocerydelivery.app.presentation.util.setBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.manageAddresses.ManageAddressesFragment
import v.e_2

public class ManageAddressesBackCallback(val fragment: ManageAddressesFragment) :
    OnBackPressedCallback(true) {
    /**
     * After a save, back sends the saved address source on ADDRESS_CHANNEL; otherwise it calls
     * e_2.b(fragment).p().
     */
    override fun handleOnBackPressed() {
        if (fragment.viewModel.addressSaved)
            fragment.setBackStackValue(
                fragment.viewModel.savedAddressSource.value(),
                "ADDRESS_CHANNEL"
            )
        else e_2.b(fragment).p()
    }
}
