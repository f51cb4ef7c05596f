/*
 * Click listener for the manage-addresses screen whose behavior depends on an action code fixed at
 * construction. Action 0 posts a navigation to the map screen through the view model's navigation
 * value and passes along whether the screen was opened from checkout. Action 1 launches the
 * authentication activity through the fragment's result launcher, so the outcome arrives in that
 * launcher's callback. Any other action leaves the screen, either handing the saved address back
 * or simply navigating up.
 */
package address.ui;

import android.content.Intent;
import android.view.View;

import get.dukan.grocerydelivery.app.presentation.util.FragmentNavExtentionKt;
import get.dukan.grocerydelivery.app.presentation.view.auth.AuthenticationActivity;
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel;
import get.dukan.grocerydelivery.app.presentation.view.manageAddresses.ManageAddressesFragment;

import navigation.NavigationHelper;

public final class ManageAddressesClickListener implements View.OnClickListener {


    public final ManageAddressesFragment fragment;
    public final int action;

    public ManageAddressesClickListener(ManageAddressesFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;

    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0: {
                ManageAddressesFragment fragment = this.fragment;
                int resultCode = ManageAddressesFragment.RESULT_NONE;
                BaseViewModel viewModel = fragment.getViewModel();
                // Read from the fragment's navigation arguments on each click and forwarded as the
                // sixth constructor argument of the map action.
                boolean fromCheckout = fragment.getNavArgs().isFromCheckout();
                viewModel.getNavigation().setValue(new ActionManageAddressesToMapFragment2(false, true, false, null, null, fromCheckout));
                break;

            }
            case 1: {
                ManageAddressesFragment fragment = this.fragment;
                fragment.getAddressResultLauncher().launch(new Intent(fragment.requireContext(), AuthenticationActivity.class), null);
                break;

            }
            default: {
                ManageAddressesFragment fragment = this.fragment;
                int resultCode = ManageAddressesFragment.RESULT_NONE;
                // When the view model reports a saved address, that address is written to the back
                // stack under ADDRESS_CHANNEL with true as the last argument. Otherwise the
                // fragment only calls navigateUp, so the previous screen receives no value.
                if (fragment.getViewModel().getAddressSaved()) {

                    FragmentNavExtentionKt.setBackStackValue(fragment, fragment.getViewModel().getSavedAddressSource().getAddress(), "ADDRESS_CHANNEL", true);

                } else {
                    NavigationHelper.findNavController(fragment).navigateUp();
                }
                break;
            }
        }
    }
}
