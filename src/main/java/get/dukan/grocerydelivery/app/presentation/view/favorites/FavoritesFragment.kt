/*
 * Shows the user's favourite stores as a paged, swipe-to-refresh list backed by
 * FavoritesViewModel, and reports list views and store taps to Firebase analytics. onCreateView
 * finds each view by ID and builds FragmentFavoritesBinding by hand, and onViewCreated then wires
 * up the adapter, the listeners and the LiveData observers. Loaded pages arrive through
 * fetchedFavorites and showFavorites appends them to the adapter, so every reload path first
 * clears the adapter, resets viewModel.page to 1 and empties the cached favorites. A screen change
 * is requested by setting viewModel.navigation, and its observer carries it out. trackedPositions
 * remembers which list positions have already been logged, so visibility events are not repeated.
 */
package get.dukan.grocerydelivery.app.presentation.view.favorites

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.dallevik.core.component.InfiniteScrollingRecyclerView
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.favorite.Favorite
import get.dukan.grocerydelivery.app.presentation.util.FirebaseHelper
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.favorites.ui.FavoriteToStoreDetailsArgs
import app.favorites.ui.FavoritesAdapter
import favorites.FavoritesClickListener
import app.favorites.ui.InfiniteScrollListener
import logging.Logger2
import common.AlertDialogs
import navigation.NavigationHelper
import app.ui.binding.FragmentFavoritesBinding
import app.ui.binding.ToolbarBinding
import common.ItemAddressFieldBinding
import java.io.IOException
import java.net.UnknownHostException

class FavoritesFragment: BaseFragment() {

    private lateinit var binding: FragmentFavoritesBinding
    lateinit var adapter: FavoritesAdapter
    val viewModel: FavoritesViewModel by viewModel()
    /**
     * Holds the adapter positions already reported in a view_item_list event. Positions are only
     * ever added, so scrolling back over an item does not log it again.
     */
    private val trackedPositions = mutableSetOf<Int>()

    /**
     * This is registered as a property so it exists before the fragment starts, as the Activity
     * Result API requires. Only a cancelled result reaches the view model, and other result codes
     * are ignored.
     */
    val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_CANCELED)
                viewModel.successError()
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each view is looked up by ID, and a missing one throws at once with its resource name,
        // so a layout change fails here rather than at first use.
        val view = inflater.inflate(R.layout.fragment_favorites, container, false)
        val refreshLayout: SwipeRefreshLayout =
            view.findViewById<SwipeRefreshLayout>(R.id.favoritesSwipeToRefreshLayout)
                ?: throw missingViewError(view, R.id.favoritesSwipeToRefreshLayout)
        val goHome: Button = view.findViewById<Button>(R.id.goHomeButton)
            ?: throw missingViewError(view, R.id.goHomeButton)
        val logo: LottieAnimationView = view.findViewById<LottieAnimationView>(R.id.logoImageView)
            ?: throw missingViewError(view, R.id.logoImageView)
        val recyclerView: InfiniteScrollingRecyclerView =
            view.findViewById<InfiniteScrollingRecyclerView>(R.id.myFavoritesRecyclerView)
                ?: throw missingViewError(view, R.id.myFavoritesRecyclerView)
        val emptyLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.noFavoriteContainer)
            ?: throw missingViewError(view, R.id.noFavoriteContainer)
        val bottomProgress: ProgressBar = view.findViewById<ProgressBar>(R.id.paginationProgressBar)
            ?: throw missingViewError(view, R.id.paginationProgressBar)
        val shimmerLayout: ShimmerFrameLayout = view.findViewById<ShimmerFrameLayout>(R.id.shimmerFrameLayout)
            ?: throw missingViewError(view, R.id.shimmerFrameLayout)
        val skipLoginSheet: ItemAddressFieldBinding = ItemAddressFieldBinding.bind(
            view.findViewById<View>(R.id.skipLoginPlaceHolder)
                ?: throw missingViewError(view, R.id.skipLoginPlaceHolder)
        )
        val toolbar: ToolbarBinding = ToolbarBinding.bind(
            view.findViewById<View>(R.id.toolbar)
                ?: throw missingViewError(view, R.id.toolbar)
        )
        // The root is cast to CoordinatorLayout, so changing the layout's top element breaks this
        // with a ClassCastException. The arguments are positional and must match the constructor
        // order.
        binding = FragmentFavoritesBinding(
            view as CoordinatorLayout,
            refreshLayout,
            goHome,
            logo,
            recyclerView,
            emptyLayout,
            bottomProgress,
            shimmerLayout,
            skipLoginSheet,
            toolbar
        )
        return binding.root
    }

    // Same failure a generated view binding reports when a required view is absent.
    private fun missingViewError(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)
        binding.backIcon.toolbarTitle.text = getString(R.string.favourites)
        // The adapter starts empty and is filled only through showFavorites. A store tap logs a
        // select_item event for that one store, with its adapter position as the index, then sets
        // viewModel.navigation so the observer below opens the store details. A delete tap only
        // calls the view model, and the list is rebuilt when itemDeleted fires.
        adapter = FavoritesAdapter(requireContext(), arrayListOf(),
            onPrivateClick = { favoriteStore, absoluteAdapterPosition ->
                Logger2.tag("absoluteAdapterPosition").debug("selectStoreEvent: $absoluteAdapterPosition")
                val eventBundle = Bundle()
                val items = mutableListOf<FirebaseHelper.AnalyticsItem>()
                items.add(FirebaseHelper.AnalyticsItem().apply {
                    id = favoriteStore.id.toString()
                    name = favoriteStore.name
                    vendorId = favoriteStore.vendorId.toString()
                    index = absoluteAdapterPosition
                })
                val itemBundles = items.map { item ->
                    FirebaseHelper.createBundle(item, list = true, isLoggedIn = false)
                }.toTypedArray()
                eventBundle.putParcelableArray("items", itemBundles)
                eventBundle.putString("currency", favoriteStore.country?.currencyCode)
                eventBundle.putString("item_list_name", "Favorites")
                eventBundle.putString("item_list_id", "vendor-favorites-list")
                eventBundle.putString("item_type", "vendor")
                FirebaseHelper.logEvent("select_item", eventBundle)
                viewModel.navigation.value = FavoriteToStoreDetailsArgs(favoriteStore.id.toString(), null)
            },
            onDeleteClick = { storeId ->
                viewModel.deleteItemFromFavorites(storeId)
            }
        )
        binding.valueText.adapter = adapter
        // valueText holds the list. Load-more calls go through InfiniteScrollListener, and the
        // extra scroll listener logs newly visible items once scrolling stops.
        binding.valueText.onLoadMoreListener = InfiniteScrollListener(this)
        binding.valueText.addOnScrollListener(scrollListener)
        // Pull-to-refresh must clear both the adapter list and the cached favorites before
        // loading, because showFavorites appends rather than replaces. Without the clear, page 1
        // would be added after the old rows.
        binding.badge.setOnRefreshListener { adapter.favorites.clear(); viewModel.page = 1; viewModel.favorites.value?.clear(); viewModel.loadFavorites() }
        // The shared FavoritesClickListener is told which control fired by an integer code: 1
        // here, 2 for the footer button and 0 for the back icon.
        binding.actionButton.setOnClickListener(FavoritesClickListener(this, 1))
        binding.footerLayout.button.setOnClickListener(FavoritesClickListener(this, 2))

        // Navigation exceptions are logged and swallowed, so a failed navigate call does not crash
        // the screen.
        viewModel.navigation.observe(viewLifecycleOwner) {
            try {
                NavigationHelper.controllerFor(this).navigate(it)
            }
            catch (e: Exception) {
                Logger2.error(e)
            }
        }
        // For UnknownHostException, IOException, IllegalStateException, NotFoundException and
        // ServerException, the dialog is built with the flag false and its callback navigates back
        // up. Any other error gets the flag true, and the callback does nothing. Exceptions thrown
        // while navigating up are ignored.
        viewModel.error.observe(viewLifecycleOwner) {
            val dialog =
                AlertDialogs.createErrorDialog(requireContext(), it !is UnknownHostException && it !is IOException && it !is IllegalStateException && it !is NotFoundException && it !is ServerException, null, it.message) {
                    try {
                        if (it is UnknownHostException || it is IOException || it is IllegalStateException || it is NotFoundException || it is ServerException) NavigationHelper.controllerFor(this).navigateUp()
                    }
                    catch (e: Exception) {}
                }
            dialog.show()
        }
        binding.backIcon.backImage.setOnClickListener(FavoritesClickListener(this, 0))
        // While the first page loads, the shimmer placeholder is shown and subtitleText is hidden.
        // While later pages load, the shimmer goes away and subtitleText is shown instead. When
        // loading stops both are hidden, and badge stays hidden until showFavorites reveals it.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                if (viewModel.page == 1) {
                    binding.footerText.startShimmer()
                    binding.footerText.visibility = View.VISIBLE
                    binding.subtitleText.visibility = View.GONE
                    binding.badge.apply {
                        visibility = View.GONE
                    }
                } else {
                    binding.footerText.stopShimmer()
                    binding.footerText.visibility = View.GONE
                    binding.subtitleText.visibility = View.VISIBLE
                }
            } else {
                binding.footerText.stopShimmer()
                binding.footerText.visibility = View.GONE
                binding.subtitleText.visibility = View.GONE
            }
        }
        // Each fetched page is passed, by its size, to the list's evaluateLastPage, and then
        // showFavorites appends it.
        viewModel.fetchedFavorites.observe(viewLifecycleOwner) {
            binding.valueText.evaluateLastPage(it.size)
            showFavorites(it)
        }
        // After a delete the whole list is reloaded from page 1, using the same reset steps as
        // pull-to-refresh.
        viewModel.itemDeleted.observe(viewLifecycleOwner) {
            adapter.favorites.clear()
            viewModel.page = 1
            viewModel.favorites.value?.clear()
            viewModel.loadFavorites()
        }
        // footerLayout.container is visible only while success is true.
        viewModel.success.observe(viewLifecycleOwner) { isSuccess ->
            binding.footerLayout.container.visibility =  if (isSuccess) View.VISIBLE else View.GONE
        }
        // If the view model still holds favorites, as when the view is recreated while the view
        // model survives, they are redrawn into the new adapter without a request. Otherwise
        // refreshFavorites starts loading.
        viewModel.favorites.value?.let {
            showFavorites(it)
        } ?: viewModel.refreshFavorites()
    }

    /**
     * Only an empty result on page 1 shows extraText and hides badge, while an empty later page
     * simply appends nothing. Visible-item tracking is posted so it runs after the list has laid
     * out the new rows, and the refresh spinner is stopped in every case. Rows are appended, so
     * callers that reload must clear adapter.favorites first.
     */
    private fun showFavorites(favorites: List<Favorite>) {
        if (favorites.isEmpty() && viewModel.page == 1) {
            binding.extraText.visibility = View.VISIBLE
            binding.badge.apply {
                visibility = View.GONE
            }
        } else {
            binding.extraText.visibility = View.GONE
            binding.badge.apply {
                visibility = View.VISIBLE
                binding.valueText.post {
                    trackVisibleItems(binding.valueText.layoutManager as LinearLayoutManager)
                }
            }
        }
        binding.badge.apply {
            isRefreshing = false
        }
        adapter.favorites.addAll(favorites)
        adapter.notifyDataSetChanged()
    }

    /**
     * Visibility is logged only when scrolling comes to rest, not on every scroll frame, so each
     * settled screen yields at most one event.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                trackVisibleItems(layoutManager)
            }
        }
    }

    /**
     * Logs one view_item_list event for completely visible positions not yet in trackedPositions.
     * Example: first 2, last 5 and trackedPositions {0, 1, 2, 3} give newlyVisibleIndices [4, 5].
     * The stores at indices 4 and 5 of viewModel.favorites become items with index 4 and 5, and
     * the set grows to {0..5}. No event is sent when nothing is new.
     */
    private fun trackVisibleItems(layoutManager: LinearLayoutManager) {
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        val visibleRange = (first..last).toList()

        val newlyVisibleIndices = visibleRange.filter {
            // NO_POSITION is -1, which the layout manager returns when no item is completely
            // visible. It is filtered out so it is never logged or stored.
            !trackedPositions.contains(it) && it != RecyclerView.NO_POSITION
        }

        if (newlyVisibleIndices.isNotEmpty()) {
            // filterIndexed keeps ascending index order, which matches the ascending
            // newlyVisibleIndices, so the i-th store pairs with the i-th index below.
            val itemListArray = viewModel.favorites.value?.map { it.store }?.filterIndexed { index,_ -> index in newlyVisibleIndices }
            val eventBundle = Bundle()

            val items = mutableListOf<FirebaseHelper.AnalyticsItem>()
            itemListArray?.forEachIndexed { i, store ->
                val item = FirebaseHelper.AnalyticsItem().apply {
                    id = store.id.toString()
                    name = store.name
                    vendorId = store.vendorId.toString()
                }
                newlyVisibleIndices.getOrNull(i)?.let { item.index = it }
                items.add(item)
            }

            val itemBundles = items.map { item ->
                FirebaseHelper.createBundle(item, list = true, isLoggedIn = false)
            }.toTypedArray()

            eventBundle.putParcelableArray("items", itemBundles)
            // The currency is taken from the first newly visible store only.
            eventBundle.putString("currency",  itemListArray?.getOrNull(0)?.country?.currencyCode)
            eventBundle.putString("item_list_name", "Favorites")
            eventBundle.putString("item_list_id", "vendor-favorites-list")
            eventBundle.putString("item_type", "vendor")
            FirebaseHelper.logEvent("view_item_list", eventBundle)

            // Recording the positions after the event keeps the next idle scroll from reporting
            // them again.
            trackedPositions.addAll(newlyVisibleIndices)
        }
    }
}
