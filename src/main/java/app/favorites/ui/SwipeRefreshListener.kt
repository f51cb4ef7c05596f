/*
 * A single refresh listener shared by seven fragments: each constructor records a type code from 0
 * to 6 together with the fragment, and onRefresh switches on that code to cast the target back and
 * rerun that screen's loading. The favorites, addresses and orders screens clear their adapter
 * list and reset page to 1 before reloading, so results start again from the first page rather
 * than being appended. The else branch treats any other code as the wallet screen.
 */
package app.favorites.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import get.dukan.grocerydelivery.app.presentation.view.favorites.FavoritesFragment
import get.dukan.grocerydelivery.app.presentation.view.main.HomeFragment
import get.dukan.grocerydelivery.app.presentation.view.manageAddresses.ManageAddressesFragment
import get.dukan.grocerydelivery.app.presentation.view.myOrders.MyOrdersFragment
import get.dukan.grocerydelivery.app.presentation.view.products.ProductsFragment
import get.dukan.grocerydelivery.app.presentation.view.storeDetails.StoreDetailsFragment
import get.dukan.grocerydelivery.app.presentation.view.wallet.WalletFragment

class SwipeRefreshListener : SwipeRefreshLayout.OnRefreshListener {


    /**
     * Set only by the constructors and must match the when branches in onRefresh, because a
     * mismatch makes the cast there throw ClassCastException.
     */
    val type: Int
    val target: Any

    constructor(fragment: FavoritesFragment) {
        type = 0
        target = fragment
    }

    constructor(fragment: HomeFragment) {
        type = 1
        target = fragment
    }

    constructor(fragment: ManageAddressesFragment) {
        type = 2
        target = fragment
    }

    constructor(fragment: MyOrdersFragment) {
        type = 3
        target = fragment
    }

    constructor(fragment: ProductsFragment) {
        type = 4
        target = fragment
    }

    constructor(fragment: StoreDetailsFragment) {
        type = 5
        target = fragment
    }

    constructor(fragment: WalletFragment) {
        type = 6
        target = fragment
    }

    override fun onRefresh() {
        when (type) {
            0 -> {
                val fragment = target as FavoritesFragment
                // Clears both the adapter's list and the view model's favorites before reloading,
                // so new items are not added after stale ones.
                fragment.adapter.favorites.clear()
                fragment.viewModel.apply {
                    page = 1
                    // value?. skips the clear while the live data holds no list yet.
                    this.favorites.value?.clear()
                    loadFavorites()
                }
            }
            1 -> {
                val fragment = target as HomeFragment
                // Acts only when refresh.isRefreshing is true; the spinner stops at once, and sections reload
                // only if a model is selected.
                if (fragment.binding.refresh.isRefreshing) {
                    fragment.binding.refresh.setRefreshing(false)
                    fragment.viewModel.selectedModel?.let { verticalModel ->
                        fragment.reloadSections()
                        fragment.viewModel.loadSections(verticalModel)
                    }
                }
            }
            2 -> {
                val fragment = target as ManageAddressesFragment
                // Unlike favorites and orders, no view-model list is cleared here; only the
                // adapter's addresses are emptied before page resets to 1.
                fragment.addressesAdapter.addresses.clear()
                fragment.viewModel.apply {
                    page = 1
                    getMyAddresses()
                }
            }
            3 -> {
                val fragment = target as MyOrdersFragment
                fragment.myOrdersAdapter.orders.clear()
                fragment.viewModel.apply {
                    page = 1
                    this.orders.value?.clear()
                    loadOrders()
                }
            }
            4 -> {
                // Products have no paging state here; both the product list and the category
                // reload from the fragment's productsArgs.
                val fragment = target as ProductsFragment
                fragment.viewModel.loadProducts(fragment.productsArgs)
                fragment.viewModel.loadCategory(fragment.productsArgs.categoryId)
            }
            5 -> {
                val fragment = target as StoreDetailsFragment
                // Reloads details with the fragment's current navigation arguments.
                fragment.viewModel.loadDetails(fragment.getNavArgs())
            }
            else -> {
                val fragment = target as WalletFragment
                fragment.viewModel.loadWallet()
            }
        }
    }
}
