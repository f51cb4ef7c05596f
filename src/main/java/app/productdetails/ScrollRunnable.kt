/*
 * Scrolls the product details page to the variants list, measured from the scroll view's own top.
 * Type 0 goes to the list's bottom over 1000 ms, and any other type goes to its top over 500 ms.
 */
package app.productdetails

import get.dukan.grocerydelivery.app.presentation.view.productDetailsNew.ProductDetailsNewFragment

class ScrollRunnable(val fragment: ProductDetailsNewFragment, val type: Int) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val y = fragment.binding.rootScrollView.top + fragment.binding.variantsRecyclerView.bottom
                fragment.binding.rootScrollView.smoothScrollTo(0, y, 1000)
            }

            else -> {
                val y = fragment.binding.rootScrollView.top + fragment.binding.variantsRecyclerView.top
                fragment.binding.rootScrollView.smoothScrollTo(0, y, 500)
            }
        }
    }
}
