/*
 * Shows the user's saved addresses in a paged, swipe-to-refresh list and lets them pick, edit or
 * delete one. onCreateView builds the view binding by hand. onViewCreated wires the adapter
 * callbacks, observes the view model's navigation, error, loading, addresses and success streams,
 * and then asks for the first refresh. Address batches are appended to the adapter's list, except
 * right after a delete, when the clearOnNextAddresses flag makes the next batch replace it.
 * Picking sends values back to the previous screen through back-stack entries, and editing goes
 * through the view model's navigation stream, which this fragment turns into NavController calls.
 */
package get.dukan.grocerydelivery.app.presentation.view.manageAddresses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBindings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.dallevik.core.component.InfiniteScrollingRecyclerView
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.setBackStackValue
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import address.ui.ActionManageAddressesToAddEditAddress
import address.ui.AddressesAdapter
import address.ui.ManageAddressesFragmentArgs
import address.ui.ManageAddressesClickListener
import address.ui.ManageAddressesScrollListener
import app.ui.binding.FragmentManageAddressesBinding
import app.ui.binding.ToolbarBinding
import common.AlertDialogs
import common.ItemAddressFieldBinding
import logging.Logger2
import navigation.NavigationHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.IOException
import java.net.UnknownHostException

class ManageAddressesFragment : BaseFragment() {
    /**
     * Resolved lazily through Koin on first access, so it is not created until onViewCreated
     * touches it.
     */
    val viewModel by viewModel<ManageAddressesViewModel>()
    private lateinit var binding: FragmentManageAddressesBinding
    private lateinit var addressesAdapter: AddressesAdapter
    /**
     * Set by a delete so the next addresses emission replaces the adapter list instead of being
     * appended to it. It is cleared once that happens, or when an error arrives, so a failed
     * delete does not make the following page wipe the list.
     */
    private var clearOnNextAddresses = false
    val navArgs by navArgs<ManageAddressesFragmentArgs>()
    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, which the AndroidX result API requires before the fragment reaches STARTED.
     */
    val addressResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_NONE) {
                // Reloads the list only when the returned result code equals RESULT_NONE (0); any
                // other code leaves the list as it is.
                viewModel.refreshAddresses()
            }

        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_manage_addresses, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.addNewAddressButton
        val addNewAddressButton = ViewBindings.findChildViewById(view, R.id.addNewAddressButton) as LinearLayout?
        if (addNewAddressButton != null) {
            missingId = R.id.addressesRecyclerView
            val addressesRecyclerView =
                ViewBindings.findChildViewById(view, R.id.addressesRecyclerView) as InfiniteScrollingRecyclerView?
            if (addressesRecyclerView != null) {
                missingId = R.id.addressesSwipeToRefreshLayout
                val addressesSwipeToRefreshLayout =
                    ViewBindings.findChildViewById(view, R.id.addressesSwipeToRefreshLayout) as SwipeRefreshLayout?
                if (addressesSwipeToRefreshLayout != null) {
                    missingId = R.id.emptyResultTV
                    val emptyResultTV = ViewBindings.findChildViewById(view, R.id.emptyResultTV) as TextView?
                    if (emptyResultTV != null) {
                        missingId = R.id.noAddressContainer
                        val noAddressContainer = ViewBindings.findChildViewById(view, R.id.noAddressContainer) as LinearLayout?
                        if (noAddressContainer != null) {
                            missingId = R.id.noAddressImg
                            val noAddressImg = ViewBindings.findChildViewById(view, R.id.noAddressImg) as LottieAnimationView?
                            if (noAddressImg != null) {
                                missingId = R.id.paginationProgressBar
                                val paginationProgressBar =
                                    ViewBindings.findChildViewById(view, R.id.paginationProgressBar) as ProgressBar?
                                if (paginationProgressBar != null) {
                                    missingId = R.id.shimmerFrameLayout
                                    val shimmerFrameLayout =
                                        ViewBindings.findChildViewById(view, R.id.shimmerFrameLayout) as ShimmerFrameLayout?
                                    if (shimmerFrameLayout != null) {
                                        missingId = R.id.skipLoginPlaceHolder
                                        val skipLoginPlaceHolder = ViewBindings.findChildViewById<View>(view, R.id.skipLoginPlaceHolder)
                                        if (skipLoginPlaceHolder != null) {
                                            // The placeholder is an included layout, so it gets
                                            // its own ItemAddressFieldBinding instead of a plain
                                            // view reference.
                                            val skipLoginBinding = ItemAddressFieldBinding.bind(skipLoginPlaceHolder)
                                            missingId = R.id.toolbar
                                            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                                            if (toolbar != null) {
                                                val toolbarBinding = ToolbarBinding.bind(toolbar)
                                                // The root is cast to CoordinatorLayout, so a layout
                                                // with a different root type fails here with a
                                                // ClassCastException rather than with the
                                                // missing-view error below.
                                                binding = FragmentManageAddressesBinding(
                                                    view as CoordinatorLayout,
                                                    addNewAddressButton,
                                                    addressesRecyclerView,
                                                    addressesSwipeToRefreshLayout,
                                                    emptyResultTV,
                                                    noAddressContainer,
                                                    noAddressImg,
                                                    paginationProgressBar,
                                                    shimmerFrameLayout,
                                                    skipLoginBinding,
                                                    toolbarBinding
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
        }
        // Reached only when some lookup returned null, and missingId still holds that view's id.
        // For example, if emptyResultTV is absent, the id was set to R.id.emptyResultTV just
        // before the failed lookup and never advanced.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)
        binding.toolbar.toolbarTitle.text = getString(R.string.saved_addresses)
        // The adapter starts with an empty mutable list that the addresses observer fills. The
        // delete callback requires a non-null id (the !! throws otherwise), sets the clear flag
        // before asking the view model to delete, and publishes the id as a string under
        // CLEAR_ADDRESS_CHANNEL. The edit callback posts directions to the navigation stream
        // carrying the address and isFromCheckout.
        addressesAdapter = AddressesAdapter(requireContext(), mutableListOf(),
            onAddressClick = {
                if (navArgs.isSelectionEnabled) {
                    // Clicks only act when the screen was opened with selection enabled; otherwise
                    // tapping an address does nothing.
                    viewModel.localAddressRepository.save(it)
                    // The empty value under popAddressKey is published first, then the chosen
                    // address under ADDRESS_CHANNEL.
                    setBackStackValue("", "popAddressKey", false)
                    setBackStackValue(it, "ADDRESS_CHANNEL")
                }
            },
            onDeleteClick = {
                clearOnNextAddresses = true
                viewModel.deleteAddress(it.id!!)
                setBackStackValue(
                    it.id.toString(),
                    "CLEAR_ADDRESS_CHANNEL",
                    false
                )
            },
            onEditClick = {
                viewModel.navigation.value =
                    ActionManageAddressesToAddEditAddress(
                        it,
                        navArgs.isFromCheckout
                    )
            })
        binding.listContainer.adapter = addressesAdapter
        binding.searchInput.setOnRefreshListener {
            // Pull-to-refresh reloads the list; the spinner is turned off again in the addresses
            // observer.
            viewModel.refreshAddresses()
        }
        binding.contentLayout.setOnClickListener(ManageAddressesClickListener(this, 0))
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed,
        // and while active it replaces the default back behaviour with navigateUp.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    NavigationHelper.findNavController(this@ManageAddressesFragment)
                        .navigateUp()
                }
            })
        // Loading of further pages is delegated to a listener object that holds this fragment.
        binding.listContainer.onLoadMoreListener = ManageAddressesScrollListener(this)
        binding.actionButton.button.setOnClickListener(ManageAddressesClickListener(this, 1))
        binding.toolbar.backImage.setOnClickListener {
            // Routed through the dispatcher, so the toolbar arrow goes through the same callback
            // registered above.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        viewModel.navigation.observe(viewLifecycleOwner) { navDirections ->
            try {
                // Failures while navigating, for example when the current destination has no such
                // action, are logged instead of crashing.
                NavigationHelper.findNavController(this)
                    .navigate(navDirections)
            } catch (ex: Exception) {
                Logger2.logError(ex)
            }
        }

        viewModel.error.observe(viewLifecycleOwner) {
            // Reset so that a failed delete leaves the current list in place when the next batch
            // arrives.
            clearOnNextAddresses = false
            // For the five listed exception types the dialog has no title and closing it navigates
            // up. Any other throwable shows a title and keeps the user on this screen. For
            // example, an UnknownHostException gives an untitled dialog followed by navigateUp.
            AlertDialogs.build(
                context = requireContext(),
                showTitle = when (it) {
                    is UnknownHostException,
                    is IOException,
                    is IllegalStateException,
                    is NotFoundException,
                    is ServerException -> {
                        false
                    }
                    else -> {
                        true
                    }
                },
                description = it.message,
                errorCallback = {
                    try {
                        when (it) {
                            is UnknownHostException,
                            is IOException,
                            is IllegalStateException,
                            is NotFoundException,
                            is ServerException -> {
                                NavigationHelper.findNavController(this)
                                    .navigateUp()
                            }
                            else -> {

                            }
                        }
                    } catch (ex: Exception) {
                    }

                }).show()
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                binding.contentLayout.visibility = View.GONE
                // On the first page the shimmer placeholder takes the whole area and the list
                // container is hidden. On later pages the shimmer is stopped and itemList is shown
                // while the existing rows stay visible.
                if (viewModel.page == 1) {
                    binding.historyList.startShimmer()
                    binding.historyList.visibility = View.VISIBLE
                    binding.itemList.visibility = View.GONE
                    binding.searchInput.visibility = View.GONE
                } else {
                    binding.historyList.stopShimmer()
                    binding.historyList.visibility = View.GONE
                    binding.itemList.visibility = View.VISIBLE
                }
            } else {
                // Once loading ends, every loading indicator is hidden and contentLayout is shown
                // again.
                binding.contentLayout.visibility = View.VISIBLE
                binding.historyList.stopShimmer()
                binding.historyList.visibility = View.GONE
                binding.itemList.visibility = View.GONE
            }
        }
        viewModel.addresses.observe(viewLifecycleOwner) {
            // Receives the size of every delivered batch, including empty ones.
            binding.listContainer.evaluateLastPage(it.size)
            // The empty state is shown only for an empty first page. An empty later page just
            // means nothing more was appended.
            if (it.isEmpty() && viewModel.page == 1) {
                binding.searchInput.visibility = View.GONE
                binding.headerLayout.visibility = View.VISIBLE
            } else {
                binding.searchInput.visibility = View.VISIBLE
                binding.headerLayout.visibility = View.GONE
            }
            // Stops the pull-to-refresh spinner whether this batch came from a swipe, a page load
            // or the initial refresh.
            binding.searchInput.isRefreshing = false
            addressesAdapter.apply {
                // Example: 10 rows are shown and one is deleted, so the flag is true. The next
                // batch of 9 clears the list first and 9 rows remain, where appending would have
                // shown 19.
                if (clearOnNextAddresses) {
                    addresses.clear()
                    clearOnNextAddresses = false
                }
                addresses.addAll(it)
                // Redraws the whole list, because the change may be either a clear plus refill or
                // an append.
                notifyDataSetChanged()
            }
        }
        viewModel.success.observe(viewLifecycleOwner) {
            // The success stream only toggles this container's visibility; true shows it and false
            // hides it.
            binding.actionButton.container.visibility =
                if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        }
        // Called last, after every observer is attached, to load the first page.
        viewModel.refreshAddresses()
    }

    companion object {
        /**
         * Result code compared against in addressResultLauncher.
         */
        const val RESULT_NONE = 0
    }
}
