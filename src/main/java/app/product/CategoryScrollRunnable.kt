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
                // A null layout manager is passed on as null. A GridLayoutManager also passes this
                // cast, since it extends LinearLayoutManager.
                fragment.loadVisibleListItems((fragment.binding.productRecyclerView as RecyclerView).layoutManager as LinearLayoutManager?)
            }
            else -> {
                fragment.loadVisibleGridItems((fragment.binding.productRecyclerView as RecyclerView).layoutManager as GridLayoutManager?)
            }
        }
    }
}
