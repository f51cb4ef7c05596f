/*
 * Keeps the sub-category menu in step with the vertical product list. Whenever scrolling changes
 * state, it finds the first visible row's section index and moves the menu's scroll position and
 * highlight there.
 */
package app.products.ui

import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.presentation.view.products.ProductsFragment

class VerticalScrollListener(
    val fragment: ProductsFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (fragment.productVerticalAdapter.products.size > 0) {
            val currentFirstVisible = fragment.verticalLayoutManager.findFirstVisibleItemPosition()
            fragment.productVerticalAdapter.getSectionPosition(currentFirstVisible)?.let {
                // Comparing with savedPosition avoids re-scrolling the menu while the top row
                // stays in one section.
                if (fragment.savedPosition != it) {
                    fragment.savedPosition = it
                    (fragment.binding.subCategoryRecyclerView as RecyclerView).smoothScrollToPosition(it)
                    fragment.adapterSubCategoryMenu.selectSubCategory(it)
                }
            }
        }
    }
}
