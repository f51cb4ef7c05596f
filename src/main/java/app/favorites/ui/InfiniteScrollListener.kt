/*
 * On each load-more callback, increments the fragment view model's page and then calls
 * loadFavorites, so that call sees the next page number.
 */
package app.favorites.ui

import com.dallevik.core.component.InfiniteScrollingRecyclerView
import get.dukan.grocerydelivery.app.presentation.view.favorites.FavoritesFragment

class InfiniteScrollListener(
    val fragment: FavoritesFragment,
) : InfiniteScrollingRecyclerView.OnLoadMoreListener {


    override fun onLoadMore() {
        val f = fragment
        f.viewModel.apply {
            page++
            loadFavorites()
        }
    }
}
