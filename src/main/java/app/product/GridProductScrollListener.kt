/*
 * Keeps the category menu in step with the product grid. On each scroll state change it maps the
 * first visible grid item to a section through the adapter's sectionPositionAt. When that section
 * differs from the fragment's shared pendingPosition, it stores the new value, scrolls the
 * category list and the enclosing horizontal scroll view toward it, and selects it in
 * adapterCategoryMenu.
 */
package app.product

import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.presentation.view.storeDetails.simplemenu.SimpleMenuFragment

class GridProductScrollListener(private val fragment: SimpleMenuFragment): RecyclerView.OnScrollListener(){

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        fragment.productGridAdapter.apply {
            if (products.size > 0) {
                val firstVisibleItemPosition =
                    fragment.gridLayoutManager.findFirstVisibleItemPosition()
                val firstVisibleItem: Int? =
                    sectionPositionAt(firstVisibleItemPosition)
                if (firstVisibleItem != null) {
                    // Comparing with pendingPosition stops repeated state changes within the same
                    // section from scrolling the menu again.
                    if (fragment.pendingPosition != firstVisibleItem) {
                        fragment.pendingPosition = firstVisibleItem
                        // Make the category selected
                        (fragment.binding.categoryRecyclerView as RecyclerView).smoothScrollToPosition(firstVisibleItem)
                        // The target x is the category list's x plus the x of its child at the
                        // section index; for example, 16 + 240 scrolls the outer view to 256.
                        val cat =
                            (fragment.binding.categoryRecyclerView as RecyclerView).x +
                                    (fragment.binding.categoryRecyclerView as RecyclerView).getChildAt(firstVisibleItem).x
                        (fragment.binding.hallwaysScrollView as HorizontalScrollView).smoothScrollTo(cat.toInt(), 0)
                        fragment.adapterCategoryMenu.selectCategory(
                            firstVisibleItem
                        )
                    }
                }
            }
        }
    }
}
