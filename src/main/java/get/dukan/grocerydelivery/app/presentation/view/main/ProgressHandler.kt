/*
 * Maps the view model's progress state onto the home screen's loading views and the fragment's
 * isLoading flag. PROCESSING sets the flag and shows either the shimmer or the pagination bar.
 * Every other value clears the flag and hides only the pagination bar, leaving StoresLoadedHandler
 * to stop the shimmer.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import android.view.View
import get.dukan.grocerydelivery.app.presentation.view.base.IBaseViewModel

class ProgressHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    override fun invoke(progress: Any?) {
        // The == check uses equals, so null or a value of any other type falls into the else
        // branch.
        if (progress == IBaseViewModel.Progress.PROCESSING) {
            fragment.isLoading = true

            // The first page shows the shimmer placeholder, later pages the progress bar
            if (fragment.viewModel().page == 1) {
                fragment.binding.storesRecyclerView.visibility = View.GONE
                fragment.binding.shimmerFrameLayout.visibility = View.VISIBLE
                fragment.binding.shimmerFrameLayout.startShimmer()
                fragment.binding.emptyStoresLayout.root.visibility = View.GONE
            } else {
                fragment.binding.paginationProgressBar.visibility = View.VISIBLE
            }
        } else {
            // Only the pagination bar is hidden here; the store list stays hidden until a load
            // makes it visible again.
            fragment.isLoading = false
            fragment.binding.paginationProgressBar.visibility = View.GONE
        }
    }
}
