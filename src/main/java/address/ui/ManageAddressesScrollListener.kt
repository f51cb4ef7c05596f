/*
 * Each load-more event raises the view model's page by one before calling getMyAddresses, so
 * anything that call reads from page sees the new value.
 */
package address.ui

import com.dallevik.core.component.InfiniteScrollingRecyclerView
import get.dukan.grocerydelivery.app.presentation.view.manageAddresses.ManageAddressesFragment

public class ManageAddressesScrollListener(val fragment: ManageAddressesFragment) :
    InfiniteScrollingRecyclerView.OnLoadMoreListener {
    override fun onLoadMore() {
        fragment.viewModel.page += 1
        fragment.viewModel.getMyAddresses()
    }
}
