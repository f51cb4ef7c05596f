/*
 * Tells the grid how many columns each product takes, based on the viewType of that position in
 * productGridAdapter's products.
 */
package app.product

import androidx.recyclerview.widget.GridLayoutManager
import get.dukan.grocerydelivery.app.presentation.view.storeDetails.simplemenu.SimpleMenuFragment

class ProductSpanSizeLookup(private val fragment: SimpleMenuFragment) : GridLayoutManager.SpanSizeLookup(){
    // Items of view type 10 span two columns
    override fun getSpanSize(position: Int): Int = fragment.productGridAdapter.run {
        // The position must be a valid index into products.
        when (products[position].viewType) {
            10 -> 2
            else -> 1
        }
    }
}
