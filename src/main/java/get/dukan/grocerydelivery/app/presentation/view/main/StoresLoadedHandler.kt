/*
 * Renders one loaded page of the home screen from a Pair of verticals and stores. Verticals are
 * replaced outright and marked with the view model's selected vertical. Stores are appended to the
 * store adapter, so successive pages build up one list. An empty store list hands off to the
 * fragment's empty state instead. It also ends the page-1 shimmer started by ProgressHandler,
 * updates isLastPage for pagination, and sets the filter badge from the selected filter count.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.Store
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel

class StoresLoadedHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        val model = fragment.viewModel()

        // The rating check runs on every loaded page, before any view is touched.
        model.showAppRatingIfAvailable()

        // Only the Pair type is checked at runtime, so elements of the wrong type fail later,
        // where they are first used.
        @Suppress("UNCHECKED_CAST")
        val data = response as Pair<List<VerticalModel>, List<Store>>
        val verticals = data.first
        val stores = data.second

        // A page of fewer than 20 stores ends paging: 20 stores keeps isLastPage false, while 19
        // or 0 sets it to true.
        fragment.isLastPage = stores.size < 20
        fragment.binding.selectedNearYouTextView.text = fragment.getString(
            R.string.stores_near_you
        ).format(fragment.viewModel().selectedVertical?.name)
        // A new four-column grid layout manager is installed on every load.
        fragment.binding.verticalsRecyclerView.layoutManager = GridLayoutManager(
            fragment.context, 4
        )

        val verticalsAdapter = fragment.verticalsAdapter

        // The selection is set before the items are swapped, and the later notify redraws it
        // against the new list.
        fragment.viewModel().selectedVertical?.let { vertical ->
            verticalsAdapter.selectedItem = vertical
            verticalsAdapter.notifyDataSetChanged()
        }

        // Verticals are replaced on each load, unlike stores, which are only ever appended here.
        verticalsAdapter.items.clear()
        verticalsAdapter.items.addAll(verticals)
        verticalsAdapter.notifyDataSetChanged()

        if (stores.isEmpty()) {
            fragment.showEmptyState()
        } else {
            fragment.binding.verticalsRecyclerView.visibility = View.VISIBLE
            fragment.binding.shimmerFrameLayout.stopShimmer()
            fragment.binding.shimmerFrameLayout.visibility = View.GONE
            fragment.binding.storesRecyclerView.visibility = View.VISIBLE
            fragment.binding.emptyStoresLayout.root.visibility = View.GONE
            fragment.binding.panel.visibility = View.VISIBLE

            val storesAdapter = fragment.storeAdapter
            // This appends instead of replacing, so each page adds to the stores already shown.
            storesAdapter.stores.addAll(stores)
            storesAdapter.notifyDataSetChanged()
            // Tracking is posted so it runs after this handler returns, once the list has had a
            // chance to lay out the new rows.
            fragment.binding.storesRecyclerView.post {
                fragment.trackVisibleStores()
            }
        }

        // A count of zero takes the else branch, which clears and hides the badge.
        val badgeCount = fragment.viewModel().selectedFilterCount()

        if (badgeCount != 0) {
            fragment.binding.badge.visibility = View.VISIBLE
            val badge = fragment.binding.badge
            if (badgeCount == 0) {
                badge.clear(true)
            } else {
                badge.setText(
                    badgeCount.toString(), true
                )
            }
            val typeface = ResourcesCompat.getFont(
                fragment.requireContext(), R.font.font_bold
            )
            // The badge text is set in the bold font without font padding each time a count is
            // shown.
            fragment.binding.badge.textView.run {
                this.typeface = typeface
                includeFontPadding = false
            }
        } else {
            fragment.binding.badge.clear(true)
            fragment.binding.badge.visibility = View.GONE
        }
    }
}
