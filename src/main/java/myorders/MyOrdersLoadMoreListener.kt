/*
 * Pages the orders list: on each load-more signal from the infinite-scrolling list, it increments
 * the page on the fragment's viewModel and then calls getMyOrders.
 */
package myorders

import com.dallevik.core.component.InfiniteScrollingRecyclerView
import get.dukan.grocerydelivery.app.presentation.view.myOrders.MyOrdersFragment

class MyOrdersLoadMoreListener(
    private val myOrdersFragment: MyOrdersFragment) : InfiniteScrollingRecyclerView.OnLoadMoreListener {

    override fun onLoadMore() {
        myOrdersFragment.viewModel.page += 1
        myOrdersFragment.viewModel.getMyOrders()
    }

}
