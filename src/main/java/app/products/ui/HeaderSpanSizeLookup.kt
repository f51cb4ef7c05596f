package app.products.ui

import androidx.recyclerview.widget.GridLayoutManager
import get.dukan.grocerydelivery.app.presentation.view.products.ProductsFragment

class HeaderSpanSizeLookup(
    val fragment: ProductsFragment
) : GridLayoutManager.SpanSizeLookup() {

    // header rows (view type 10) take two spans, products one
    override fun getSpanSize(position: Int): Int {
        // Indexes the grid adapter's products directly, so position must stay within that list.
        return if (fragment.productGridAdapter.products[position].viewType ==
            10
        ) 2 else 1
    }
}
