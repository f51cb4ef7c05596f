/*
 * Lets the customer pick one sort and any filters for the store list, then hands the chosen
 * SortFilterModel back to the previous screen. A model in the arguments is shown at once;
 * otherwise the view model's fetched model is observed and shown when it arrives. show stores the
 * model in the model field that both buttons read, so the buttons do nothing until a model has
 * been shown.
 */
package get.dukan.grocerydelivery.app.presentation.view.sortFilter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.SortFilterModel
import get.dukan.grocerydelivery.app.presentation.util.setBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import selectionlist.MultiSelectAdapter
import selectionlist.SingleSelectAdapter

/**
 * The store list's sorts (one at a time) and filters (any number). The model passed in keeps the
 * current choice; without one, the choices are fetched. Apply or clear sends the model on
 * SELECT_FILTER_CHANNEL and closes the sheet.
 */
class SortFilterDialogFragment : BaseDialogFragment(R.layout.fragment_sort_filter_dialog, skipCollapsed = true) {
    /**
     * Scoped to this fragment by Koin; it is used only when no model comes in the arguments.
     */
    val viewModel: SortFilterViewModel by viewModel()
    /**
     * Null until show runs; both buttons send this same object back rather than a copy.
     */
    var model: SortFilterModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val given = requireArguments().getParcelable<SortFilterModel>("sortFilterModel")
        // A passed model skips the fetch entirely.
        if (given != null) show(view, given) else {
            // Each emitted model replaces the shown lists through show.
            viewModel.sortAndFilters.observe(viewLifecycleOwner) { show(view, it) }
            viewModel.getSortAndFilters()
        }
        view.requireViewById<View>(R.id.applyButton).setOnClickListener {
            // isClearFilters is reset because a model passed back in may still carry true from an
            // earlier clear.
            model?.let { it.isClearFilters = false; setBackStackValue(it, "SELECT_FILTER_CHANNEL") }
        }
        view.requireViewById<View>(R.id.clearButton).setOnClickListener {
            model?.let {
                (it.sorts + it.filters).forEach { item -> item.isSelected = false }
                it.isClearFilters = true
                setBackStackValue(it, "SELECT_FILTER_CHANNEL")
            }
        }
    }

    /**
     * Runs once for a passed model, or on each emission; each call builds fresh adapters over the
     * model's sorts and filters lists.
     */
    private fun show(view: View, model: SortFilterModel) {
        this.model = model
        view.requireViewById<RecyclerView>(R.id.sortsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SingleSelectAdapter(model.sorts)
        }
        view.requireViewById<RecyclerView>(R.id.filtersRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiSelectAdapter(model.filters)
        }
    }
}
