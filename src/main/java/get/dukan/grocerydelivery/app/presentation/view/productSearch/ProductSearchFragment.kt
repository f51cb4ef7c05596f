/*
 * Runs a product search screen. It binds the inflated layout by hand, connects view model LiveData
 * to error dialogs, navigation, a cart-conflict alert, the progress bar and the result list, and
 * turns typed text into searches. Typed text goes through QueryTextWatcher into a
 * MutableStateFlow, is debounced and deduplicated, and is collected by SearchQueryCollector, which
 * starts the view model search; the products LiveData then refills the adapter. Products that
 * become fully visible are reported to EcommerceTracker at most once per position, using
 * scrolledPositions, which the collector clears whenever the query changes.
 */
package get.dukan.grocerydelivery.app.presentation.view.productSearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import com.google.android.material.progressindicator.LinearProgressIndicator
import databinding.FragmentProductSearchBinding
import app.ui.binding.ToolbarBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import app.listeners.EcommerceTracker
import helpers.showAlert
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.productsearch.ActionProductSearchToDetails
import app.ui.productsearch.ProductSearchAdapter
import app.ui.productsearch.ProductSearchFragmentArgs
import ui.showKeyboard
import common.AlertDialogs
import utils.QueryTextWatcher

@Suppress("TooManyFunctions")
class ProductSearchFragment : BaseFragment() {

    internal val viewModel: ProductSearchViewModel by viewModel()
    internal val navArgs by navArgs<ProductSearchFragmentArgs>()
    private lateinit var binding: FragmentProductSearchBinding
    private lateinit var adapter: ProductSearchAdapter
    internal val scrolledPositions = mutableSetOf<Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_product_search, container, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.emptySearchContainer
        // Each lookup is nested inside the previous one, so when any view is absent missingId
        // still holds that view's id.
        val emptySearchContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptySearchContainer)
        if (emptySearchContainer != null) {
            missingId = R.id.logoImageView
            val logoImageView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.logoImageView)
            if (logoImageView != null) {
                missingId = R.id.noResultsTV
                val noResultsTV = ViewBindings.findChildViewById<TextView>(view, R.id.noResultsTV)
                if (noResultsTV != null) {
                    missingId = R.id.progressBar
                    val progressBar = ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.progressBar)
                    if (progressBar != null) {
                        missingId = R.id.recyclerSearchProducts
                        val recyclerSearchProducts =
                            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerSearchProducts)
                        if (recyclerSearchProducts != null) {
                            missingId = R.id.returnToStoreBtn
                            val returnToStoreBtn =
                                ViewBindings.findChildViewById<LinearLayout>(view, R.id.returnToStoreBtn)
                            if (returnToStoreBtn != null) {
                                missingId = R.id.searchET
                                val searchET = ViewBindings.findChildViewById<EditText>(view, R.id.searchET)
                                if (searchET != null) {
                                    missingId = R.id.separator
                                    val separator = ViewBindings.findChildViewById<View>(view, R.id.separator)
                                    if (separator != null) {
                                        missingId = R.id.toolbar
                                        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                                        if (toolbar != null) {
                                            val toolbarBinding = ToolbarBinding.bind(toolbar)
                                            // The layout root must be a CoordinatorLayout, or this
                                            // cast throws ClassCastException.
                                            binding = FragmentProductSearchBinding(
                                                view as CoordinatorLayout, emptySearchContainer, logoImageView,
                                                noResultsTV, progressBar, recyclerSearchProducts, returnToStoreBtn,
                                                searchET, separator, toolbarBinding
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; for example, if searchET is absent,
        // missingId is R.id.searchET and its resource name goes into the exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeProgress(viewModel)
        // Must be set before the adapter is built below, because the adapter receives
        // viewModel.store once, at construction.
        viewModel.store = navArgs.cartStore
        viewModel.error.observe(viewLifecycleOwner) { error ->
            val message = error.message
            // The boolean argument is false for exactly the five error types that the positive
            // action handles by leaving the screen; every other error passes true and closes
            // without navigating.
            AlertDialogs.showNegativeErrorMessage(
                requireContext(), error !is UnknownHostException && error !is IOException
                        && error !is IllegalStateException && error !is NotFoundException
                        && error !is ServerException, message = message,
                positiveAction = {
                    try {
                        if (error is UnknownHostException || error is IOException
                            || error is IllegalStateException || error is NotFoundException
                            || error is ServerException
                        ) {
                            // Any exception from findNavController or navigateUp is swallowed, so
                            // dismissing the dialog cannot crash the screen.
                            findNavController().navigateUp()
                        }
                    } catch (_: Exception) {
                    }
                }).show()
        }
        viewModel.navigation.observe(viewLifecycleOwner) { direction ->
            try {
                // Navigation failures are logged instead of being thrown to the observer.
                findNavController().navigate(direction)
            } catch (exception: Exception) {
                Logger.error(exception)
            }
        }
        // The event is a pair of the product and a message; the message is formatted into the
        // warning, and only the positive action clears the cart and inserts the product.
        viewModel.cartMessage.observe(viewLifecycleOwner) { (product, message) ->
            requireActivity().showAlert(
                title = getString(R.string.start_new_order),
                message = String.format(getString(R.string.warning_clear_cart), message),
                positiveAction = {
                    viewModel.clearCartAndInsertProduct(product)
                })
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                binding.progressBar.show()
            } else {
                binding.progressBar.hide()
            }
        }
        // The search field takes focus and the keyboard opens as soon as the view exists.
        binding.searchET.requestFocus()
        showKeyboard()

        //region Data setup
        val cartStore = viewModel.store
        // The adapter starts with an empty mutable list, and the products observer replaces that
        // list's contents in place.
        adapter = ProductSearchAdapter(
            products = mutableListOf(),
            cartStore = cartStore,
            onProductClicked = { product, itemCount ->
                viewModel.navigation.setValue(
                    ActionProductSearchToDetails(
                        product.id, viewModel.store
                    )
                )
                viewModel.showQuantityPicker(product, itemCount)
            },
            addProductToCart = { product, itemCount ->
                viewModel.addToCart(product)
                if (product.shouldOpenProductDetails()) {
                    // The quantity picker opens after the add only for products whose
                    // shouldOpenProductDetails returns true.
                    viewModel.showQuantityPicker(product, quantity = itemCount)
                }
            },
            decrementProduct = { viewModel.decrementProductFromCart(it) },
            deleteProductFromCart = { viewModel.deleteProductFromCart(it) })
        //endregion

        //region Listeners
        binding.toolbar.backImage.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.toolbar.toolbarTitle.text = getString(R.string.search)
        viewLifecycleOwner.lifecycleScope.launch {
            // The block starts each time the view reaches STARTED and is cancelled when it stops,
            // so every restart creates a fresh flow and watcher.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val searchQuery = MutableStateFlow("")
                val queryWatcher = QueryTextWatcher(searchQuery)
                binding.searchET.addTextChangedListener(queryWatcher)
                try {
                    // A query is emitted only after 1000 ms without new text, so typing "milk"
                    // quickly yields a single "milk". Repeats and empty strings are dropped,
                    // upstream operators run on Dispatchers.Default, and conflate keeps only the
                    // newest query while the collector is busy.
                    searchQuery.debounce(1000L).distinctUntilChanged()
                        .filter { it.length >= 1 }
                        .flowOn(Dispatchers.Default)
                        .conflate()
                        .collect(SearchQueryCollector(this@ProductSearchFragment))
                } finally {
                    // Removing the watcher on cancellation stops watchers from piling up on the
                    // field across stop and start cycles.
                    binding.searchET.removeTextChangedListener(queryWatcher)
                }
            }
        }
        binding.recyclerSearchProducts.adapter = adapter
        binding.recyclerSearchProducts.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Visible products are reported only once scrolling settles; the cast requires
                    // the list to use a LinearLayoutManager.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager =
                            recyclerView.layoutManager as LinearLayoutManager
                        loadVisibleProducts(layoutManager)
                    }
                }
            }
        )

        viewModel.products.observe(viewLifecycleOwner) { products ->
            if (products.isEmpty()) {
                // An empty result shows the empty-state container, with the trimmed text of the
                // search field inserted into the no-results message.
                binding.emptySearchContainer.visibility = View.VISIBLE
                binding.recyclerSearchProducts.visibility = View.GONE
                binding.noResultsTV.text = String.format(
                    getString(R.string.search_products_no_results),
                    binding.searchET.text.toString().trim()
                )
            } else {
                binding.emptySearchContainer.visibility = View.GONE
                binding.recyclerSearchProducts.visibility = View.VISIBLE
                val newProducts = products.toMutableList()
                // The adapter's own list is cleared and refilled, so it always holds the latest
                // results, and the whole list is redrawn.
                adapter.products.clear()
                adapter.products.addAll(newProducts)
                adapter.notifyDataSetChanged()
                // Posted so the layout pass runs first; before layout the visible-position lookups
                // would return no position and nothing would be reported.
                binding.recyclerSearchProducts.post { loadVisibleProducts(binding.recyclerSearchProducts.layoutManager as LinearLayoutManager) }
            }
        }
        binding.returnToStoreBtn.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * Reports the fully visible products not yet reported for the current query and records their
     * positions.
     */
    private fun loadVisibleProducts(
        layoutManager: LinearLayoutManager
    ) {
        val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
        // Builds every position from first to last, minus those already reported and the -1
        // returned when nothing is fully visible. For example, first 2, last 5 and
        // scrolledPositions {2, 3} give [4, 5]; first and last both -1 give [-1], which the filter
        // removes.
        val positionsJson = listOf(firstVisibleItem..lastVisibleItem).flatten()
            .filter { it !in scrolledPositions && -1 != it }
        if (positionsJson.isNotEmpty()) {
            // Positions with no product in the current LiveData list are skipped here, yet all
            // positions are still passed to the tracker.
            val products = positionsJson.mapNotNull {
                viewModel.products.value?.getOrNull(
                    it
                )
            }
            EcommerceTracker.trackViewProductList(
                products, positionsJson, viewModel.store.vendorId,
                viewModel.store.currencyCode, true, false
            )
            // Marking the positions stops them from being reported again until the collector
            // clears the set for a new query.
            scrolledPositions.addAll(positionsJson)
        }
    }
}
