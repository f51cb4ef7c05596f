package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import get.dukan.grocerydelivery.app.presentation.view.main.HomeFragment

/** Handles clicks on the home screen controls; [type] tells which control it is attached to. */
class HomeClickListener(
    val fragment: HomeFragment,
    val type: Int
) : View.OnClickListener {

    /**
     * The type fixed at construction picks the branch; any value not listed falls to the last
     * branch.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> with(fragment) {
                with(viewModel) {
                    // Clears every sort and filter selection, then reselects the current vertical;
                    // each step is skipped when its value is null.
                    sortFilter?.sorts?.forEach { it.isSelected = false }
                    sortFilter?.filters?.forEach { it.isSelected = false }
                    selectedVertical?.let { selectVertical(it) }
                }
            }
            // Types 1, 3, 4 and 5 behave the same and only reload.
            1 -> with(fragment) {
                viewModel.refreshStores()
            }
            2 -> with(fragment) {
                // Verticals are passed on only when there are any
                val array = viewModel.storeGroups.value?.first?.run {
                    // A null value or an empty list both give null.
                    if (!isEmpty())viewModel.storeGroups.value?.first?.toTypedArray()
                    else null
                }
                viewModel.navigation.value = ActionHomeFragmentToStoreSearchFragment(array)
            }
            3 -> with(fragment) {
                viewModel.refreshStores()
            }
            4 -> with(fragment) {
                viewModel.refreshStores()
            }
            5 -> with(fragment) {
                viewModel.refreshStores()
            }
            6 -> with(fragment) {
                viewModel.navigation.value = ActionHomeFragmentToSortFilterDialogFragment(
                    viewModel.sortFilter
                )
            }
            else -> with(fragment) {
                // Any other type refreshes state, calls smoothScrollToPosition(0) on the list and expands the app bar.
                refreshState()
                binding.storesRecyclerView.smoothScrollToPosition(0)
                binding.appbarLayout.setExpanded(true)
            }
        }
    }
}
