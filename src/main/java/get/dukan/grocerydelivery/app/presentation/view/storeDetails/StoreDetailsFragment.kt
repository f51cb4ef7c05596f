/*
 * Shows one store's details and picks a layout from the store data: an empty-products view, an
 * embedded SimpleMenuFragment, or a list of categories. onCreateView looks up every required child
 * view and packs them into a DashboardBinding, and every later method reads that binding.
 * onViewCreated either fills the screen from details the view model already holds or asks it to
 * load them. It then observes view-model LiveData for progress, errors, navigation, cart count and
 * cart price. fillStoreDetails runs again on each new StoreDetails value, so it removes and
 * re-adds its favorite observers and app-bar offset listener to keep only one of each attached.
 * Between onStart and onStop the fragment is registered on a NYBus channel, which lets other code
 * expand or collapse the app bar.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeDetails

import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import common.AlertDialogs
import app.util.CurrencyFormatter
import app.ui.binding.DashboardBinding
import com.mindorks.nybus.NYBus
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.StoreCategory
import get.dukan.grocerydelivery.app.domain.model.store.StoreDetails
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.base.IBaseViewModel.Progress
import get.dukan.grocerydelivery.app.presentation.view.storeDetails.simplemenu.SimpleMenuFragment
import image.ImageLoader
import java.io.IOException
import java.io.Serializable
import java.net.UnknownHostException
import logging.Logger2
import menu.SimpleMenuBinding
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import pricing.PriceUtils
import app.store.ui.ActionStoreDetailsFragmentToStoreProductsFragment
import app.store.ui.ActionStoreDetailsFragmentToStoreOpeningHoursDialogFragment
import app.store.ui.StoreCategoryAdapter
import app.store.ui.StoreDetailsFragmentArgs
import app.store.ui.StoreDetailsOffsetListener
import app.store.ui.CartSnakeBarBinding
import com.mindorks.nybus.annotation.Subscribe

class StoreDetailsFragment : BaseFragment() {

    /**
     * Created only in the categories branch of fillStoreDetails, so it may be read only after that
     * branch has run at least once.
     */
    lateinit var adapter: StoreCategoryAdapter
    /**
     * Resolved through Koin's viewModel delegate, so the instance and its LiveData outlive view
     * recreation while the fragment lives; onViewCreated relies on that to reuse already loaded
     * details.
     */
    val viewModel: StoreDetailsViewModel by viewModel<StoreDetailsViewModel>()
    /**
     * Assigned in onCreateView; every lifecycle callback and observer below dereferences it, so
     * none of them may run before the view is created.
     */
    lateinit var binding: DashboardBinding
    /**
     * Navigation arguments passed unchanged to loadStoreDetails, both on first load and on
     * pull-to-refresh.
     */
    private val args by navArgs<StoreDetailsFragmentArgs>()
    /**
     * Holds the currently attached app-bar offset listener, so the next simple-menu fill can
     * detach it before adding a new one.
     */
    private var offsetListener: StoreDetailsOffsetListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container; each requireChildView call below throws
        // with the resource name if the layout lacks that id.
        val view = inflater.inflate(R.layout.fragment_store_details, container, false)
        val appbarLayout = requireChildView<AppBarLayout>(view, R.id.appbarLayout)
        val cartSnakeBar = CartSnakeBarBinding.bind(requireChildView<View>(view, R.id.cartSnakeBar))
        val collapsingToolbar = requireChildView<CollapsingToolbarLayout>(view, R.id.collapsingToolbar)
        val deliveryFeeTV = requireChildView<TextView>(view, R.id.deliveryFeeTV)
        val deliveryModeInfo = requireChildView<LinearLayout>(view, R.id.deliveryModeInfo)
        val deliveryModeLabel = requireChildView<TextView>(view, R.id.deliveryModeLabel)
        val deliveryTimeTV = requireChildView<TextView>(view, R.id.deliveryTimeTV)
        val emptyProductsContainer = requireChildView<LinearLayout>(view, R.id.emptyProductsContainer)
        val logoImageView = requireChildView<ImageView>(view, R.id.logoImageView)
        val menuContainer = requireChildView<FragmentContainerView>(view, R.id.menuContainer)
        val minOrderFeesTextV = requireChildView<TextView>(view, R.id.minOrderFeesTextV)
        val offerContainer = requireChildView<FrameLayout>(view, R.id.offerContainer)
        val offerTV = requireChildView<TextView>(view, R.id.offerTV)
        val openingHoursTV = requireChildView<TextView>(view, R.id.openingHoursTV)
        val ratingTV = requireChildView<TextView>(view, R.id.ratingTV)
        val reviewsCountTV = requireChildView<TextView>(view, R.id.reviewsCountTV)
        val rootLayout = requireChildView<CoordinatorLayout>(view, R.id.rootLayout)
        val searchET = requireChildView<TextView>(view, R.id.searchET)
        val searchGroceriesImg = requireChildView<ImageView>(view, R.id.searchGroceriesImg)
        val shimmerFrameLayout = requireChildView<ShimmerFrameLayout>(view, R.id.shimmerFrameLayout)
        val storeCategoriesRecyclerView = requireChildView<RecyclerView>(view, R.id.storeCategoriesRecyclerView)
        val storeDescriptionTextView = requireChildView<TextView>(view, R.id.storeDescriptionTextView)
        val storeDetailsSwipeRefreshLayout = requireChildView<SwipeRefreshLayout>(view, R.id.storeDetailsSwipeRefreshLayout)
        val storeImageV = requireChildView<ImageView>(view, R.id.storeImageV)
        val storeImgContainer = requireChildView<CardView>(view, R.id.storeImgContainer)
        val storeInfoContainer = requireChildView<FlexboxLayout>(view, R.id.storeInfoContainer)
        val storeNameTV = requireChildView<TextView>(view, R.id.storeNameTV)
        val toolbar = requireChildView<View>(view, R.id.toolbar)
        // The toolbar's own children are looked up inside the toolbar view rather than the root.
        val backImg = requireChildView<ImageView>(toolbar, R.id.backImg)
        val cartImg = requireChildView<LinearLayout>(toolbar, R.id.cartImg)
        val cartItemsCountTV = requireChildView<TextView>(toolbar, R.id.cartItemsCountTV)
        val favoriteImg = requireChildView<ImageView>(toolbar, R.id.favoriteImg)
        val titleTextView = requireChildView<TextView>(toolbar, R.id.titleTextView)
        // The toolbar view is cast to Toolbar here, so a layout whose toolbar id is another view
        // type fails with ClassCastException.
        val simpleMenuBinding = SimpleMenuBinding(
            toolbar as Toolbar,
            backImg,
            cartImg,
            cartItemsCountTV,
            favoriteImg,
            titleTextView,
        )
        // The root is cast to CoordinatorLayout, and the arguments are positional, so their order
        // must match DashboardBinding's constructor parameters exactly.
        binding = DashboardBinding(
            view as CoordinatorLayout,
            appbarLayout,
            cartSnakeBar,
            collapsingToolbar,
            deliveryFeeTV,
            deliveryModeInfo,
            deliveryModeLabel,
            deliveryTimeTV,
            emptyProductsContainer,
            logoImageView,
            menuContainer,
            minOrderFeesTextV,
            offerContainer,
            offerTV,
            openingHoursTV,
            ratingTV,
            reviewsCountTV,
            rootLayout,
            searchET,
            searchGroceriesImg,
            shimmerFrameLayout,
            storeCategoriesRecyclerView,
            storeDescriptionTextView,
            storeDetailsSwipeRefreshLayout,
            storeImageV,
            storeImgContainer,
            storeInfoContainer,
            storeNameTV,
            simpleMenuBinding,
        )
        return binding.root
    }

    // Looks up a required child view and fails with its resource name when it is missing
    private inline fun <reified T : View> requireChildView(parent: View, id: Int): T =
        androidx.viewbinding.ViewBindings.findChildViewById(parent, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onDestroy() {
        NYBus.get().unregister(this, "SCROLL_MENU_CHANNEL")
        super.onDestroy()
    }

    override fun onStart() {
        // Registering here and unregistering in onStop means channel events reach expandMenu only
        // while the fragment is started.
        NYBus.get().register(this, "SCROLL_MENU_CHANNEL")
        super.onStart()
    }

    override fun onStop() {
        NYBus.get().unregister(this, "SCROLL_MENU_CHANNEL")
        super.onStop()
    }

    @Subscribe(channelId = "SCROLL_MENU_CHANNEL")
    fun expandMenu(str: String) {
        // The string "EXPANDED" expands the app bar; any other string collapses it.
        binding.appBar.setExpanded(str == "EXPANDED")
    }

    /**
     * Can run more than once for the same view, from onViewCreated and from each
     * storeDetailsLiveData emission, so every listener and observer it installs is replaced rather
     * than stacked.
     */
    fun fillStoreDetails(details: StoreDetails) {
        // Updates the view model's cart store first, because the simple-menu branch below reads it
        // back through getCartStore.
        viewModel.updateCartStore(details)
        // The three branches are exclusive: an empty product list wins over the simple-menu check,
        // and categories are shown only when neither applies.
        if (details.hasEmptyProductsList()) {
            binding.detailLayout.isVisible = true
            binding.fragmentContainer.isVisible = false
            binding.itemList.isVisible = false
        } else if (details.isSimpleMenu()) {
            val simpleMenuFragment = SimpleMenuFragment()
            val cartStore = viewModel.getCartStore()
            val productsPerRow = details.productsPerRow
            // Arguments of SimpleMenuFragment
            val arguments = Bundle()
            // Puts the cart store as a Parcelable when CartStore implements Parcelable, otherwise
            // as a Serializable, and throws UnsupportedOperationException if it implements
            // neither.
            if (Parcelable::class.java.isAssignableFrom(CartStore::class.java)) {
                arguments.putParcelable("cartStore", cartStore as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(CartStore::class.java)) {
                    throw UnsupportedOperationException(
                        CartStore::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                arguments.putSerializable("cartStore", cartStore as Serializable?)
            }
            arguments.putInt("productsPerRow", productsPerRow)
            simpleMenuFragment.arguments = arguments
            val transaction = childFragmentManager.beginTransaction()
            // replace swaps out any menu fragment a previous fill placed in menuContainer instead
            // of adding a second one.
            transaction.replace(R.id.menuContainer, simpleMenuFragment)
            transaction.commit()
            binding.simpleMenuBinding.titleTextView.text = details.storeName
            // Detaches the previous offset listener before attaching a new one, so repeated fills
            // leave exactly one StoreDetailsOffsetListener on the app bar.
            offsetListener?.let { binding.appBar.removeOnOffsetChangedListener(it) }
            offsetListener = StoreDetailsOffsetListener(this).also { binding.appBar.addOnOffsetChangedListener(it) }
        } else {
            (binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            // The click callback reads the latest storeDetailsLiveData value, not the details
            // captured here; if that value is null, a tap does nothing.
            adapter = StoreCategoryAdapter { category: StoreCategory ->
                viewModel.storeDetailsLiveData.value?.let { storeDetails: StoreDetails ->
                    val model = viewModel
                    val id = category.id
                    val name = category.name
                    val productsPerRow = storeDetails.productsPerRow
                    // Setting navigation triggers the navigateTo observer installed in
                    // onViewCreated.
                    model.navigation.value = ActionStoreDetailsFragmentToStoreProductsFragment(
                        id,
                        name,
                        category,
                        model.getCartStore(),
                        productsPerRow,
                    )
                }
            }
            binding.itemList.adapter = adapter
            binding.itemList.isVisible = true
            // Null categories become an empty list, and toMutableList makes a copy, so the adapter
            // list does not share storage with details.
            val categories: MutableList<StoreCategory> = details.categories?.toMutableList() ?: arrayListOf()

            // Clearing before adding replaces the list from a previous fill instead of appending
            // to it; notifyDataSetChanged then redraws every row.
            adapter.categories.apply {
                clear()
                addAll(categories)
            }
            adapter.notifyDataSetChanged()
        }
        // Sets the initial icon from the loaded flag; the observers below change it later after
        // add or remove succeeds.
        if (details.isFavorite) {
            binding.simpleMenuBinding.favoriteImg.setImageResource(R.drawable.ic_favorite_selected)
        } else {
            binding.simpleMenuBinding.favoriteImg.setImageResource(R.drawable.ic_favorite_un_selected)
        }
        if (details.isOrderDeliveryProvidedByStore()) {
            binding.infoLayout.isVisible = true
            binding.subtitleText.text = details.deliveryModeDescriptionDetailed
        } else {
            binding.infoLayout.isVisible = false
        }
        // Hides the favorite button when success holds true and shows it when it holds false; if
        // success is null, visibility is left unchanged.
        viewModel.success.value?.also { isSaved: Boolean ->
            binding.simpleMenuBinding.favoriteImg.isVisible = !isSaved
        }
        // Reads details.isFavorite at click time, and the observers below flip that same object,
        // so consecutive taps alternate between add and remove.
        binding.simpleMenuBinding.favoriteImg.setOnClickListener {
            if (details.isFavorite) {
                viewModel.removeStoreFromFavorites(details)
            } else {
                viewModel.addStoreToFavorites(details)
            }
        }
        // Removes observers from earlier fills before adding new ones; otherwise each fill would
        // add another observer that also mutates an older details object.
        viewModel.storeFavoriteAddedLiveData.removeObservers(viewLifecycleOwner)
        viewModel.storeFavoriteRemovedLiveData.removeObservers(viewLifecycleOwner)
        viewModel.storeFavoriteAddedLiveData.observe(
            viewLifecycleOwner,
        ) { _: Boolean ->
            binding.simpleMenuBinding.favoriteImg.setImageResource(R.drawable.ic_favorite_selected)
            details.isFavorite = true
        }
        viewModel.storeFavoriteRemovedLiveData.observe(
            viewLifecycleOwner,
        ) { _: Boolean ->
            binding.simpleMenuBinding.favoriteImg.setImageResource(R.drawable.ic_favorite_un_selected)
            details.isFavorite = false
        }
        details.storeName
        details.country.displayCurrencyCode
        binding.noteText.text = details.storeName
        ImageLoader.loadImage(
            binding.imageView,
            details.storeImgUrl,
            R.drawable.ic_logo_placeholder,
            R.drawable.ic_logo_placeholder,
        )
        val description: String? = details.storeDescription
        // Null and empty descriptions both skip this block, which leaves emptyText's visibility as
        // it already was.
        if (description?.isNotEmpty() == true) {
            binding.emptyText.isVisible = true
            binding.emptyText.text = details.storeDescription
        }
        binding.valueText.text = "★ ${details.averageRatings}"

        // Reads the country from storeDetailsLiveData rather than from the details parameter, and
        // falls back to an empty string when either value is null.
        val countryCode: String =
            viewModel.storeDetailsLiveData
                .value?.country?.countryCode ?: ""

        binding.labelText.text = CurrencyFormatter.formatCurrency(countryCode, details.orderMinAmount)
        // The reviews link is shown only when the store has reviews, but its text is set either
        // way.
        binding.footerText.isVisible = details.hasReviews()
        // The format string's placeholder is filled with totalRatings, then parsed as HTML so that
        // its markup is rendered.
        binding.footerText.text = Html.fromHtml(
            String.format(
                getString(
                    R.string.total_store_reviews_underlined,
                ),
                details.totalRatings,
            ),
        )
        // Only with several opening slots is the text rendered as HTML and made clickable to open
        // a dialog that receives the schedule slots as an array.
        if (details.hasMultipleOpeningSlots()) {
            binding.openingHoursText.text = Html.fromHtml(
                String.format(
                    getString(
                        R.string.store_opening_hours_underlined,
                    ),
                    details.openingHours,
                ),
            )
            binding.openingHoursText.setOnClickListener {
                viewModel.navigation.value = ActionStoreDetailsFragmentToStoreOpeningHoursDialogFragment(details.storeSchedule.slots.toTypedArray())
            }
        } else {
            binding.openingHoursText.text = details.openingHours
        }
        binding.priceText.text = details.orderDeliveryTime
        // deliveryFee is narrowed to Float before formatting with the store's country code.
        binding.countText.text =
            PriceUtils.formatDeliveryFee(
                requireContext(),
                details.deliveryFee.toFloat(),
                details.country.countryCode,
            )
        val offer = details.offer
        // Null or empty offers hide the offer frame; any other offer shows it with the text.
        if (offer.isNullOrEmpty()) {
            binding.frameLayout.isVisible = false
        } else {
            binding.frameLayout.isVisible = true
            binding.offerText.text = offer
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Reuses details already held by the view model (for example after the view is recreated)
        // instead of reloading; loadStoreDetails runs only when there are none.
        viewModel.storeDetailsLiveData.value?.let { details: StoreDetails ->
            fillStoreDetails(details)
        } ?: viewModel.loadStoreDetails(args)
        viewModel.observeCartProductsCount()
        viewModel.observeCartProductsPrice()
        // Applies the current cart count at once; a count of zero or less leaves the cart block as
        // the layout set it.
        viewModel.cartCountLiveData.value?.also { count: Int ->
            if (count > 0) {
                (binding.dateSelector.cartBlock as LinearLayout).isVisible = true
                (binding.dateSelector.cartItemsCountTV as TextView).text = count.toString()
            }
        }
        // Applies the current cart total at once, for example 12.5 formatted with the cart store's
        // country code, then updates the minimum-order bar.
        viewModel.cartPriceLiveData.value?.also { price: Double ->
            val cartStore = viewModel.getCartStore()
            (binding.dateSelector.cartTotalPriceTV as TextView).text =
                String.format(
                    getString(R.string.cart_bottom_sheet_total_price),
                    CurrencyFormatter.formatCurrency(cartStore.countryCode, price),
                )
            updateMinOrderProgress(price)
        }
        viewModel.error.observe(
            viewLifecycleOwner,
        ) { error: Throwable ->
            val message = error.message
            // Network, I/O, illegal-state, not-found and server errors count as fatal;
            // UnknownHostException is itself an IOException.
            val fatalError = error is UnknownHostException || error is IOException ||
                error is IllegalStateException || error is NotFoundException || error is ServerException
            AlertDialogs.showAlert(
                requireContext(),
                !fatalError,
                message = message,
            ) {
                // For fatal errors the dialog callback leaves this screen by popping the back
                // stack; any exception thrown while doing so is ignored.
                try {
                    if (fatalError) {
                        NavigationHelper.findNavController(this).popBackStack()
                    }
                } catch (e: Exception) {
                }
            }.show()
        }
        // Every NavDirections posted to the view model is sent through navigateTo.
        viewModel.navigation.observe(viewLifecycleOwner, this::navigateTo)

        viewModel.progress
            .observe(
                viewLifecycleOwner,
            ) { progress: Progress? ->
                if (progress != null) {
                    // PROCESSING shows a running shimmer and hides the content, IDLE does the
                    // reverse, and any other state changes nothing.
                    when (progress) {
                        Progress.PROCESSING -> {
                            binding.shimmer.isVisible = true
                            binding.shimmer.startShimmer()
                            binding.coordinatorLayout.isVisible = false
                        }
                        Progress.IDLE -> {
                            binding.coordinatorLayout.isVisible = true
                            binding.shimmer.isVisible = false
                            binding.shimmer.stopShimmer()
                        }
                        else -> {}
                    }
                }
            }
        // Stops the refresh spinner and refills the screen for each emitted value, including the
        // current one delivered when the observer becomes active.
        viewModel.storeDetailsLiveData.observe(
            viewLifecycleOwner,
        ) { details: StoreDetails ->
            binding.refresh.isRefreshing = false
            fillStoreDetails(details)
        }
        viewModel.cartCountLiveData.observe(
            viewLifecycleOwner,
        ) { count: Int? ->
            if (count != null) {
                // A count of 3 shows "3" in both the bottom cart block and the toolbar badge; zero
                // hides both; null hides only the bottom block.
                if (count != 0) {
                    (binding.dateSelector.cartBlock as LinearLayout).visibility = View.VISIBLE
                    (binding.dateSelector.cartItemsCountTV as TextView).text = count.toString()
                    binding.simpleMenuBinding.cartItemsCountTV.visibility = View.VISIBLE
                    binding.simpleMenuBinding.cartItemsCountTV.text = count.toString()
                } else {
                    (binding.dateSelector.cartBlock as LinearLayout).visibility = View.GONE
                    binding.simpleMenuBinding.cartItemsCountTV.visibility = View.GONE
                }
            } else {
                (binding.dateSelector.cartBlock as LinearLayout).visibility = View.GONE
            }
        }

        viewModel.cartPriceLiveData.observe(
            viewLifecycleOwner,
        ) { price: Double? ->
            if (price != null) {
                // Uses the stored cart store, which may be null, so the currency code passed to
                // the formatter may be null too.
                val cartStore = viewModel.getStoredCartStore()
                (binding.dateSelector.cartTotalPriceTV as TextView).text = String.format(
                    getString(R.string.cart_bottom_sheet_total_price),
                    CurrencyFormatter.formatCurrency(cartStore?.countryCode, price),
                )
                updateMinOrderProgress(price)
            }
        }
        // Any emission, whatever its value, leaves the screen by navigating up.
        viewModel.storeNotFoundLiveData.observe(
            viewLifecycleOwner,
        ) { _: Boolean ->
            NavigationHelper.findNavController(this).navigateUp()
        }
        binding.simpleMenuBinding.backImg.setOnClickListener {
            NavigationHelper.findNavController(this).navigateUp()
        }
        // Pull-to-refresh reloads with the same arguments; the spinner stops when
        // storeDetailsLiveData next emits.
        binding.refresh.setOnRefreshListener {
            viewModel.loadStoreDetails(args)
        }
        binding.simpleMenuBinding.cartImg.setOnClickListener { viewModel.navigateToCartFragment() }
        binding.tagText.setOnClickListener { navigateToSearchFragment() }
        (binding.dateSelector.viewCartBtn as TextView).setOnClickListener {
            viewModel.navigateToCartFragment()
        }
        // Opens reviews for the latest loaded details; taps before any details exist do nothing.
        binding.footerText.setOnClickListener { navigateToReviewFragment() }
    }

    private fun navigateToSearchFragment() {
        viewModel.navigateToSearchFragmentFromStoreDetailsFragment()
    }

    private fun navigateToReviewFragment() {
        // Does nothing while storeDetailsLiveData has no value.
        viewModel.storeDetailsLiveData.value?.also { details: StoreDetails ->
            viewModel.navigateToReviewFragmentFromStoreDetailsFragment(details)
        }
    }

    /**
     * Does nothing when there is no stored cart store. The minimum-amount block is visible while
     * PriceUtils says the minimum is not yet met. The text shows the shortfall, for example a
     * minimum of 50 and a total of 30 give 20 formatted with the store's currency.
     */
    fun updateMinOrderProgress(totalPrice: Double) {
        viewModel.getStoredCartStore()?.also { cartStore: CartStore ->
            val minOrderPrice = cartStore.storeOrderMinimumAmount
            (binding.dateSelector.minimumAmountBlock as LinearLayout).isVisible = !PriceUtils.isMinOrderSucceed(minOrderPrice, totalPrice)
            val progress = PriceUtils.calculateMinOrderProgress(minOrderPrice, totalPrice)
            (binding.dateSelector.minimumAmountProgress as LinearProgressIndicator).progress = progress
            (binding.dateSelector.minimumAmountTV as TextView).text = String.format(
                getString(R.string.add_x_to_reach_min_order),
                CurrencyFormatter.formatCurrency(viewModel.getStoredCartStore()?.countryCode, minOrderPrice - totalPrice),
            )
        }
    }

    /**
     * A null directions value fails on the non-null assertion; that exception and any navigation
     * exception are caught and logged, so a failed navigation leaves the user on this screen.
     */
    private fun navigateTo(directions: NavDirections?) {
        try {
            NavigationHelper.findNavController(this).navigate(directions!!)
        } catch (ex: Exception) {
            Logger2.logException(ex)
        }
    }

    companion object {
        const val defaultPosition = 0
    }
}
