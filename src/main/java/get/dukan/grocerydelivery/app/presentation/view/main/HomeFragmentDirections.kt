package get.dukan.grocerydelivery.app.presentation.view.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.home.ActionHomeFragmentToStoreSearchFragment
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel

/** The home tab's header actions: store search (with the shop types) and the address sheet. */
object HomeFragmentDirections {
    fun actionOpenSearch(verticals: Array<VerticalModel>? = null): NavDirections =
        ActionHomeFragmentToStoreSearchFragment(verticals)

    fun actionOpenAddresses(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_addressChangeDialogFragment)
}
