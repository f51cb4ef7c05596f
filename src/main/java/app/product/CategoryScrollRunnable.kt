package app.product

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.presentation.view.storeDetails.simplemenu.SimpleMenuFragment

/**
 * Loads the products that are visible in the fragment's current layout.
 */
class CategoryScrollRunnable(val fragment: SimpleMenuFragment,val mode: Int) : Runnable {

    override fun run() {
        // Mode 0 is the list layout, any other mode the grid layout
        when (mode) {
            0 -> {
                // A GridLayoutManager also passes this cast, since it extends LinearLayoutManager.
                fragment.loadVisibleListImpressions((fragment.binding.productsRecyclerView as RecyclerView).layoutManager as LinearLayoutManager)
            }
            else -> {
                fragment.loadVisibleGridImpressions((fragment.binding.productsRecyclerView as RecyclerView).layoutManager as GridLayoutManager)
            }
        }
    }
}
