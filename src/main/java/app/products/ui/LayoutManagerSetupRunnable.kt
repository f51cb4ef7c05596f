package app.products.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.presentation.view.products.ProductsFragment

class LayoutManagerSetupRunnable(
    val fragment: ProductsFragment,
    val layoutType: Int
) : Runnable {
    /**
     * Hands the current layout manager of productsRecyclerView to the matching tracker.
     */
    override fun run() {
        // 0 sets up the vertical list, any other value the grid
        when (layoutType) {
            0 -> fragment.trackVisibleLinearSections(
                (fragment.binding.productsRecyclerView as RecyclerView).layoutManager as LinearLayoutManager
            )
            else -> fragment.trackVisibleGridSections(
                (fragment.binding.productsRecyclerView as RecyclerView).layoutManager as GridLayoutManager
            )
        }
    }
}
