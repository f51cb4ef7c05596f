/*
 * Shows one store's reviews: the list is wired to a StoreRatingAdapter, the view model's ratings
 * fill it, and the empty message is shown only when no rating comes back. The fetch is started
 * last, after the adapter and observers are in place, using the storeId argument.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeRating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The reviews customers left for one store (destination storeRatingFragment, argument storeId). */
class StoreRatingFragment : BaseFragment() {

    val viewModel: StoreRatingViewModel by viewModel()
    /**
     * Held by the fragment rather than the view, so a recreated view reattaches the same adapter
     * and its rows.
     */
    val adapter = StoreRatingAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_store_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.requireViewById<RecyclerView>(R.id.ratingsRecyclerView)
        val empty = view.requireViewById<TextView>(R.id.noRatingsTV)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        view.requireViewById<View>(R.id.backImg).setOnClickListener { findNavController().navigateUp() }
        observeProgress(viewModel)
        viewModel.ratings.observe(viewLifecycleOwner) { ratings ->
            adapter.submit(ratings)
            // An empty list shows the no-ratings text; a later non-empty list hides it again.
            empty.isVisible = ratings.isEmpty()
        }
        // Bundle.getInt gives 0 when storeId is absent, so a missing argument fetches store 0.
        viewModel.getStoreRatings(requireArguments().getInt("storeId"))
    }
}
