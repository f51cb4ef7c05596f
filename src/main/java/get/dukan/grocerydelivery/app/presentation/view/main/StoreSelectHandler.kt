/*
 * Handles a store tap by reporting the store and its list position to EcommerceTracker. It then
 * sets a store-details direction as the view model's navigation value, keyed by the store id
 * converted to a string.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import app.listeners.EcommerceTracker
import app.home.ActionHomeFragmentToStoreDetailsFragment
import get.dukan.grocerydelivery.app.domain.model.store.Store

class StoreSelectHandler(
    private val fragment: HomeFragment
) : (Any?, Any?) -> Unit {
    override fun invoke(store: Any?, position: Any?) {
        EcommerceTracker.trackSelectStore((store as Store), (position as Number).toInt(), false)
        val model = fragment.viewModel()
        model.navigation.setValue(
            ActionHomeFragmentToStoreDetailsFragment(store.id.toString(), null)
        )
    }
}
