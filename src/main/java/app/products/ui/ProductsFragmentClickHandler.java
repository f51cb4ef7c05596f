/*
 * Turns clicks on the products screen into navigation, with the action fixed by the id given at
 * construction. Id 0 goes back through the fragment's NavController. Id 1 posts directions to the
 * cart that carry the category id from the fragment's arguments and the view model's CartStore.
 * Any other id posts a fixed action-only direction. For ids other than 0, the directions go to the
 * view model's navigation event instead of being followed here.
 */
package app.products.ui;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import androidx.navigation.NavDirections;

import get.dukan.grocerydelivery.app.R;
import get.dukan.grocerydelivery.app.domain.model.store.CartStore;
import get.dukan.grocerydelivery.app.presentation.view.products.ProductsFragment;
import get.dukan.grocerydelivery.app.presentation.view.products.ProductsViewModel;

import common.EventLiveData;

import navigation.NavigationHelper;

public final class ProductsFragmentClickHandler implements View.OnClickListener {
    // Selects which click action this listener performs
    public final int $r8$classId;
    public final ProductsFragment fragment;

    public ProductsFragmentClickHandler(ProductsFragment fragment, int helper) {
        this.$r8$classId = helper;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.$r8$classId) {
            case 0: {
                final ProductsFragment fragment = this.fragment;
                // Navigates at once, unlike the other branches, which only set an event value.
                NavigationHelper.findNavController(fragment).navigateUp();
                break;
            }
            case 1: {
                ProductsFragment fragment = this.fragment;
                ProductsViewModel viewModel = fragment.getViewModel();
                String presentationId = fragment.getProductsArgs().getCategoryId();
                EventLiveData<NavDirections> event = viewModel.getNavigation();
                CartStore store = viewModel.getStore();
                // Setting the value hands the directions to whatever observes the view model's
                // navigation event.
                event.setValue(new ProductsToCartDirections(presentationId, store));
                break;
            }
            default: {
                ProductsFragment fragment = this.fragment;
                // No arguments travel with this action, so no category id or store is passed.
                fragment.getViewModel().getNavigation().setValue(new ActionOnlyNavDirections(R.id.action_storeProductsFragment_to_cartFragment2));
                break;
            }
        }
    }
}
