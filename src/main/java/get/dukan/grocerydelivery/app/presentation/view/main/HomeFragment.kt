/*
 * Shows the home screen of a grocery delivery app: a paged store list, a row of verticals, tabs
 * for trackable orders and a toolbar with the delivery address. Events flow in from NYBus
 * channels, list scrolling and view clicks, and go into HomeViewModel. Its LiveData (progress,
 * verticals, store groups, orders, location mismatch) is observed to redraw the views. The binding
 * and adapters are created once and kept when the view is recreated. clearStores() must run before
 * a reload so that paging, seen positions and the adapter all start again from page 1.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.location.LocationRequest
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayoutMediator
import com.skydoves.balloon.Balloon
import app.adapters.StoreAdapter
import app.adapters.TrackableOrderAdapter
import app.adapters.VerticalAdapter
import app.listeners.EcommerceTracker
import app.listeners.SharedState
import get.dukan.grocerydelivery.app.databinding.FragmentHomeBinding
import com.mindorks.nybus.NYBus
import app.home.HomeAppBarListener
import app.home.HomeClickListener
import app.home.ActionHomeFragmentToVerticalsDialogFragment
import get.dukan.grocerydelivery.app.presentation.view.base.IBaseViewModel
import app.location.LocationLiveData
import app.location.LocationSource
import app.location.LocationState
import com.mindorks.nybus.annotation.Subscribe
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.home.CustomerTrackableOrderResponse
import get.dukan.grocerydelivery.app.domain.model.store.SortFilterModel
import get.dukan.grocerydelivery.app.domain.model.user.User
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel
import get.dukan.grocerydelivery.app.presentation.util.LocationProvider
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * The binding, adapters and scrollListener live as long as the fragment, not the view, so later
 * onViewCreated calls reuse them instead of building new ones.
 */
class HomeFragment : BaseFragment() {
    val viewModel: HomeViewModel by koinViewModel()
    lateinit var binding : FragmentHomeBinding
    lateinit var verticalsAdapter: VerticalAdapter
    lateinit var storeAdapter : StoreAdapter
    private lateinit var trackableOrdersAdapter: TrackableOrderAdapter
    /**
     * Holds the provider created by startLocationDetection() until its first successful fix and is
     * null again afterwards.
     */
    private var locationSource: LocationSource? = null
    var balloon: Balloon? =  null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Mirrors whether viewModel.progress is PROCESSING; the scroll listener won't request another
     * page while it is true.
     */
    private var isLoadingPage: Boolean = false
    private var isLoadingVerticals: Boolean = false
    /**
     * Set on a finger drag and cleared after each page request, so every further page needs a new
     * drag; programmatic scrolls and layout passes never page.
     */
    private var isUserScrolling: Boolean = false
    /**
     * Adapter positions already sent to EcommerceTracker; clearStores() empties it so a fresh list
     * is reported again.
     */
    private val seenPositions = mutableSetOf<Int>()
    var isLoading: Boolean
        get() = isLoadingPage
        set(value) { isLoadingPage = value }
    var isLastPage: Boolean = false

    fun viewModel(): HomeViewModel = viewModel

    fun showEmptyState() = updateEmptyState()

    /**
     * Clearing first resets page to 1, so the refresh shows the shimmer and can reach the page-1
     * empty state.
     */
    fun loadStores() {
        clearStores()
        viewModel.refreshStores()
    }

    fun refreshState() {
        resetProgressAnimation()
        binding.toolbar.toolbarSubTitle.text = viewModel.deliverToText()
    }

    fun trackVisibleStores() {
        (binding.storesRecyclerView.layoutManager as LinearLayoutManager).trackVisibleStores()
    }

    fun renderVerticals(verticals: List<VerticalModel>) {
            verticalsAdapter.apply {
                items.clear()
                items.addAll(verticals)
                notifyDataSetChanged()
            }
            // With no selected vertical the "stores near you" heading keeps its previous text.
            viewModel.selectedVertical?.let { vertical ->
                binding.selectedNearYouTextView.text = String.format(getString(R.string.stores_near_you), vertical.name)
            }
    }
    companion object{
        const val defaultPosition = 0
    }

    /**
     * Registered in onStart but only unregistered in onDestroy, so this can run while the fragment
     * is stopped or has no view. Location detection observes viewLifecycleOwner and therefore
     * needs the view check. The binding stays valid because it outlives the view.
     */
    @Subscribe(channelId = "popAddressKey")
    fun addressUpdated(hash: String){
        if(view != null){
            startLocationDetection()
        }
        binding.toolbar.toolbarSubTitle.text = viewModel.deliverToText()
        clearStores()
        // The refresh runs on GlobalScope after a 200 ms delay, outside the fragment's own
        // lifecycle.
        GlobalScope.launch {
            delay(200)
            viewModel.refreshStores()
        }
    }

    // Reports the stores that became visible for the first time.
    private fun LinearLayoutManager.trackVisibleStores() {
        // Both calls return -1 when no item is fully visible; the range -1..-1 then yields only
        // -1, which the filter drops.
        val firstVisibleIndex = findFirstCompletelyVisibleItemPosition()
        val lastVisibleIndex = findLastCompletelyVisibleItemPosition()
        // Example: first 3, last 6, seenPositions {3, 4} gives visibleIndices [5, 6].
        val visibleIndices = listOf(firstVisibleIndex..lastVisibleIndex).flatten().filter {
            it !in seenPositions && it != -1
        }
        if (visibleIndices.isNotEmpty()) {
            // Positions past the end of viewModel.stores are skipped when building the store list.
            val visibleStores = visibleIndices.mapNotNull {
                viewModel.stores.getOrNull(it)
            }
            EcommerceTracker.trackViewStoreList(visibleStores, visibleIndices, false)
            // Marked only after reporting, so each position is sent once until clearStores().
            seenPositions.addAll(visibleIndices)
        }
    }

    private fun startLocationDetection(){
        // Each call builds a new provider that asks for a single high-accuracy update, replacing
        // any provider held before.
        locationSource = LocationProvider(requireContext(),  LocationRequest.create().apply {
            setInterval(3000)
            setFastestInterval(0)
            setNumUpdates(1)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        })

        LocationLiveData(locationSource as LocationProvider)
            .observe(viewLifecycleOwner) { locationState ->
                when(locationState){
                    is LocationState.Success -> {
                        // A result that arrives after the field was nulled at the end of this
                        // branch is ignored.
                        val locationSource = locationSource ?: return@observe
                        locationSource.stopUpdates()
                        val latitude = locationState.location.latitude
                        val longitude = locationState.location.longitude
                        // With a saved address the fix is only compared with it; with none, the
                        // fix is stored through persistCurrentLocation().
                        if (viewModel.addressProvider.getAddress() != null) {
                            // Flags a current location more than 250 m away from the saved address
                            val savedLocation = Location("SavedLocation")
                            val address = viewModel.addressProvider.getAddress()
                            // If either coordinate is missing, savedLocation keeps Location's
                            // default coordinates and is still compared.
                            if (address?.lat != null && address.lng != null) {
                                savedLocation.latitude = address.lat!!
                                savedLocation.longitude = address.lng!!
                            }
                            val currentLocation = Location("CurrentLocation")
                            currentLocation.latitude = latitude
                            currentLocation.longitude = longitude
                            // distanceTo is in metres: a fix 300 m from the saved address posts
                            // true, one 100 m away posts false.
                            if (savedLocation.distanceTo(currentLocation) > 250f) {
                                viewModel.locationMismatch.postValue(true)
                            } else {
                                viewModel.locationMismatch.postValue(false)
                            }
                        } else {
                            viewModel.persistCurrentLocation(latitude, longitude)
                        }
                        Log.d("Location Success","${locationState.location.latitude}")
                        this.locationSource = null
                    }
                    is LocationState.Empty -> Log.d("Location Failed","")
                }
            }
    }

    /**
     * An empty list hides the tabs and pager, but the adapter contents are still replaced so stale
     * orders don't remain.
     */
    private fun updateOrders(orders: List<CustomerTrackableOrderResponse>){
        if(orders.isEmpty()) {
            binding.ordersStatusTabLayout.visibility = View.GONE
            binding.ordersStatusViewPager.visibility = View.GONE
        }
        else{
            binding.ordersStatusTabLayout.visibility = View.VISIBLE
            binding.ordersStatusViewPager.visibility = View.VISIBLE
        }

        trackableOrdersAdapter.apply {
            this.orders.clear()
            this.orders.addAll(orders)
            notifyDataSetChanged()
        }
    }

    /**
     * No cached user: nothing happens. A user with a uuid is copied into SharedState. A user
     * without one triggers getProfile(), whose result arrives through profileLoaded.
     */
    private fun syncUserProfile(){
        val user: User = viewModel.user ?: return
        if (user.uuid != null) {
            user.uuid?.let { SharedState.sharedState?.changeUser(it) }
            SharedState.sharedState?.currentUser?.setFirstName(user.firstName)
            SharedState.sharedState?.currentUser?.setLastName(user.lastName)
            SharedState.sharedState?.currentUser?.setEmail(user.email)
            SharedState.sharedState?.currentUser?.setPhoneNumber(user.phoneNumber)
        } else {
            viewModel.getProfile()
        }
    }

    // The binding is kept across view recreation; subscribed tells whether it was just created.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
         // subscribed is later read in onViewCreated to create adapters and add listeners only
         // once, since the views they attach to are reused.
         if ( ::binding.isInitialized.not() ) {
            subscribed = true
            binding = FragmentHomeBinding.bind(inflater.inflate(R.layout.fragment_home, container, false))
        } else {
            subscribed = false
        }
        return binding.root
    }

    /**
     * Stops the logo animation and rewinds it to its first frame.
     */
    private fun resetProgressAnimation() {
        binding.toolbar.logoImageView.pauseAnimation()
        binding.toolbar.logoImageView.progress = 0f
    }

    private fun clearStores() {
        seenPositions.clear()
        // Resetting page to 1 makes the progress observer show the shimmer instead of the
        // pagination bar, and lets updateEmptyState() act.
        viewModel.page = 1
        viewModel.stores.clear()
        storeAdapter.apply {
            stores.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Acts only on page 1: an empty later page leaves the stores already shown untouched.
     */
    private fun updateEmptyState() {
        if (viewModel.page == 1) {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.isVisible = false
            binding.storesRecyclerView.isVisible = false
            binding.verticalsRecyclerView.isVisible = true
            // With active filters the button offers to reset them; without, it offers another
            // location and reruns detection.
            if (viewModel.selectedFilterCount() > 0) {
                binding.emptyStoresLayout.emptyStoresTitleTextView.text =
                    getString(R.string.no_result_found)
                binding.emptyStoresLayout.emptyStoresSubTitleTextView.text =
                    getString(R.string.no_result_found_subtitle)
                binding.emptyStoresLayout.emptyStoresImageView.setImageResource(R.drawable.ic_empty_search)
                binding.emptyStoresLayout.emptyStoresCallToActionButton.text = getString(R.string.reset_filters)
                binding.emptyStoresLayout.emptyStoresCallToActionButton.setOnClickListener(HomeClickListener(this, 0))
            } else {
                binding.emptyStoresLayout.emptyStoresTitleTextView.text = getString(R.string.no_stores_found_title)
                binding.emptyStoresLayout.emptyStoresSubTitleTextView.text =
                    getString(R.string.please_try_a_different_delivery_location)
                binding.emptyStoresLayout.emptyStoresImageView.setImageResource(R.drawable.ic_empty_stores)
                binding.emptyStoresLayout.emptyStoresCallToActionButton.text = getString(R.string.change_location)
                binding.emptyStoresLayout.emptyStoresCallToActionButton.setOnClickListener {
                    startLocationDetection()
                    binding.toolbar.toolbarSubTitle.text = viewModel.deliverToText()
                }
            }
            binding.emptyStoresLayout.root.isVisible = true
        }
    }

    override fun onPause() {
        binding.shimmerFrameLayout.stopShimmer()
        // Order tracking runs only while the fragment is resumed.
        viewModel.stopTrackingOrders()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Guests never track orders. trackingActive is set before the job starts, so repeated
        // onResume calls don't launch a second job while it stays true.
        if (!viewModel.session.isGuest() && !viewModel.trackingActive) {
            viewModel.trackingActive = true
            val job = viewModel.getTrackableOrders()
            viewModel.trackingJob = job
            job.start()
        }
    }

    override fun onStart() {
        super.onStart()
        // popAddressKey is registered here but removed only in onDestroy, so address changes made
        // on other screens still arrive while this fragment is stopped.
        NYBus.get().register(this, "popAddressKey", "SELECT_FILTER_CHANNEL", "SELECT_VERTICAL_CHANNEL")
    }

    override fun onStop() {
        NYBus.get().unregister(this, "SELECT_FILTER_CHANNEL", "SELECT_VERTICAL_CHANNEL")
        super.onStop()
    }

    override fun onDestroy() {
        NYBus.get().unregister(this, "popAddressKey")
        super.onDestroy()
    }

    /**
     * A single instance held by the fragment, added once to the retained RecyclerView.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isUserScrolling = true
            }
            // Visible stores are reported only when scrolling settles, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                (recyclerView.layoutManager as LinearLayoutManager).trackVisibleStores()
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Scrolling down hides the bottom navigation and closes any open balloon; any other
            // dy, including 0 from layout passes, shows the navigation again.
            if (dy > 0) {
                val activity = requireActivity() as MainActivity
                val containerLayoutParams = activity.binding.bottomNavigation.layoutParams as CoordinatorLayout.LayoutParams
                // The hide behaviour is installed on the first downward scroll if the layout
                // params have none.
                if(containerLayoutParams.behavior == null) {
                    containerLayoutParams.behavior = HideBottomViewOnScrollBehavior<BottomNavigationView>()
                }
                (containerLayoutParams.behavior as HideBottomViewOnScrollBehavior<BottomNavigationView>).slideDown(activity.binding.bottomNavigation)
                if (balloon?.isShowing == true) {
                    balloon?.dismiss()
                }
            }
            else {
                (requireActivity() as MainActivity).showBottomNavigation()
            }
            // Loads the next page once the list is scrolled close to its end
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val visibleItemCount = linearLayoutManager.childCount
            val totalItemCount = linearLayoutManager.itemCount
            // Example: 8 children, first visible 15, total 30 gives 23 >= 20, so the next page
            // loads. Lists shorter than 20 items never page, and -1 (no visible item) is excluded.
            if (!isLoadingPage && !isLoadingVerticals && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount - 10 && firstVisibleItemPosition >= 0 && totalItemCount >= 20 && isUserScrolling) {
                // While a store request is still running no page is added, yet isUserScrolling is
                // still cleared below.
                if (viewModel.storesJob?.isActive != true) {
                    viewModel.selectedVertical?.let {
                        // The page is advanced before selectVertical(), which reloads stores for
                        // the selected vertical at the new page; without a selected vertical
                        // nothing loads.
                        viewModel.page++
                        viewModel.selectVertical(it)
                    }
                }
                isUserScrolling = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Trackable Orders
        trackableOrdersAdapter = TrackableOrderAdapter(requireContext(), onOrderClick = OrderSelectHandler(this))
        binding.ordersStatusViewPager.adapter = trackableOrdersAdapter

        // Detaches the mediator from the previous view before linking the tabs to the pager again;
        // the empty lambda leaves tab text and icons unset.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(
            binding.ordersStatusTabLayout,
            binding.ordersStatusViewPager,
        ) { _, _ ->
        }.also { it.attach() }

        binding.toolbar.toolbarTitle.text = getString(R.string.deliver_to)

        binding.toolbar.toolbarSubTitle.text = viewModel.deliverToText()

        binding.toolbar.logoImageView.setOnClickListener {
            resetProgressAnimation()
            binding.toolbar.toolbarSubTitle.text = viewModel.deliverToText()
        }

        // Only when the binding was just inflated; otherwise the retained RecyclerViews keep their
        // adapters and listener, and adding them again would duplicate the scroll handling.
        if (subscribed) {
            storeAdapter = StoreAdapter(requireContext(), onStoreClick = StoreSelectHandler(this))
            binding.storesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.storesRecyclerView.adapter = storeAdapter
            binding.storesRecyclerView.addOnScrollListener(scrollListener)


            // "View all" opens the verticals dialog with the current verticals, or an empty array
            // if none are loaded.
            verticalsAdapter = VerticalAdapter(requireContext(), onItemClick = { selectVertical(it) }, onViewAll = {
            viewModel.navigation.value = ActionHomeFragmentToVerticalsDialogFragment(viewModel.verticals.value.orEmpty().toTypedArray())
        })
            binding.verticalsRecyclerView.adapter = verticalsAdapter
        }

        syncUserProfile()

        val user = requireActivity()
        // Copies the cached user's name, email and phone into Freshchat; the user is identified
        // with the restore id only when a uuid exists.
        viewModel.user?.let { user_ ->
            Freshchat.getInstance(user.applicationContext).user.apply {
                setFirstName(user_.firstName)
                setLastName(user_.lastName)
                setEmail(user_.email)
                setPhone(user_.countryCode, user_.phoneNumber)
                Freshchat.getInstance(user.applicationContext).user = this
                val restoreId = user_.freshChatRestoreId
                user_.uuid?.let { Freshchat.getInstance(user.applicationContext).identifyUser(it, restoreId) }
            }
        }

        // Shows the cached orders at once instead of waiting for the observer registered below.
        viewModel.trackableOrders.value?.let {
            updateOrders(it)
        }

        // Loads only when no verticals are cached. Without location permission stores refresh for
        // the saved address; with it, detection starts first, but the refresh does not wait for
        // the fix.
        if(viewModel.verticals.value.isNullOrEmpty()) {
            if (checkSelfPermission(requireContext(), ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
                viewModel.refreshStores()
            } else {
                startLocationDetection()
                binding.toolbar.toolbarSubTitle.text = viewModel.deliverToText()
                viewModel.refreshStores()
            }
        }
        binding.toolbar.searchImg.setOnClickListener {
            findNavController().navigate(HomeFragmentDirections.actionOpenSearch(viewModel.verticals.value?.toTypedArray()))
        }

        binding.toolbar.addressDownArrowImageV.setOnClickListener {
            findNavController().navigate(HomeFragmentDirections.actionOpenAddresses())
        }

        binding.toolbar.toolbarTitle.setOnClickListener {
            findNavController().navigate(HomeFragmentDirections.actionOpenAddresses())
        }

        binding.toolbar.toolbarSubTitle.setOnClickListener {
            findNavController().navigate(HomeFragmentDirections.actionOpenAddresses())
        }

        // Clears the list and reloads page 1; the spinner is stopped by the progress observer once
        // loading ends.
        binding.storesSwipeRefreshLayout.setOnRefreshListener {
            clearStores()
            viewModel.refreshStores()
        }

        if (subscribed) {
            binding.appbarLayout.addOnOffsetChangedListener(HomeAppBarListener(this))
        }

        binding.filterButton.setOnClickListener(HomeClickListener(this, 6))

        viewModel.error.observe(viewLifecycleOwner, FunctionObserver(ShowErrorHandler(this)))
        viewModel.navigation.observe(viewLifecycleOwner, FunctionObserver(NavigationEventHandler(this)))
        viewModel.progress.observe(viewLifecycleOwner, FunctionObserver(ProgressHandler(this)))
        // A second observer on progress that drives loading views: the shimmer for page 1, the
        // bottom progress bar for later pages.
        viewModel.progress.observe(viewLifecycleOwner) {
            isLoadingPage = it == IBaseViewModel.Progress.PROCESSING
            if (isLoadingPage) {
                if (viewModel.page == 1) {
                    binding.shimmerFrameLayout.isVisible = true
                } else {
                    binding.paginationProgressBar.isVisible = true
                }
            } else {
                binding.shimmerFrameLayout.isVisible = false
                binding.shimmerFrameLayout.stopShimmer()
                binding.paginationProgressBar.isVisible = false
                binding.storesSwipeRefreshLayout.isRefreshing = false
            }
        }

        viewModel.storeGroups.observe(viewLifecycleOwner, FunctionObserver(StoresLoadedHandler(this)))

        viewModel.verticals.observe(viewLifecycleOwner, FunctionObserver(VerticalsHandler(this)))
        viewModel.trackableOrders.observe(viewLifecycleOwner) { updateOrders(it) }
        // No verticals means the empty state is shown; otherwise only the delivery subtitle is
        // refreshed.
        viewModel.hasVerticals.observe(viewLifecycleOwner) {
            if (!it) {
                EmptyStateHandler(this).invoke(it)
            }
            else {
                binding.toolbar.toolbarSubTitle.text = viewModel.deliverToText()
            }
        }

        viewModel.profileLoaded.observe(viewLifecycleOwner, FunctionObserver(RefreshHandler(this)))

        viewModel.locationMismatch.observe(viewLifecycleOwner, FunctionObserver(LocationTooltipHandler(this)))

        viewModel.showRating.observe(viewLifecycleOwner, FunctionObserver(AppReviewHandler(this)))
    }

    /**
     * Stores the new sort and filter model and reloads from page 1 for the selected vertical.
     */
    @Subscribe(channelId = "SELECT_FILTER_CHANNEL")
    fun selectFilters(model: SortFilterModel) {
        clearStores()
        viewModel.sortFilter = model
        viewModel.selectedVertical?.let {
            viewModel.selectVertical(it)
        }
        // Clearing filters logs one "clear" event and nothing else; otherwise one event is logged
        // for each selected filter and each selected sort.
        if (model.isClearFilters) {
            viewModel.logSelectContent("clear", null)
            return
        }
        model.filters.filter { it.isSelected }.forEach {
            viewModel.logSelectContent("filter", it.description)
        }
        model.sorts.filter { it.isSelected }.forEach {
            viewModel.logSelectContent("sort", it.description)
        }
    }

    /**
     * Updates the heading, clears the list and loads the chosen vertical from page 1, logging its
     * id.
     */
    @Subscribe(channelId = "SELECT_VERTICAL_CHANNEL")
    fun selectVertical(model: VerticalModel) {
        binding.selectedNearYouTextView.text = String.format(getString(R.string.stores_near_you), model.name)
        clearStores()
        viewModel.selectVertical(model)
        viewModel.logSelectContent("vertical", model.id.toString())
    }
}
