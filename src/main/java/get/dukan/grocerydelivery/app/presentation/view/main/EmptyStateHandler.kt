/*
 * Acts only on false: it hides the panel, empties the verticals adapter and shows the fragment's
 * empty state. True does nothing, and a non-Boolean throws at the cast.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import android.view.View

class EmptyStateHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    override fun invoke(showEmptyState: Any?) {
        if (!(showEmptyState as Boolean)) {
            fragment.binding.panel.visibility = View.GONE
            val verticalsAdapter = fragment.verticalsAdapter
            verticalsAdapter.items.clear()
            verticalsAdapter.notifyDataSetChanged()
            fragment.showEmptyState()
        }
    }
}
