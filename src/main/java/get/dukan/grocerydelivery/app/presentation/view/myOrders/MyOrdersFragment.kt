/*
 * Shows the signed-in customer's orders as a paged list. The layout is bound by hand in
 * onCreateView, and onViewCreated then wires the adapter, the load-more hook and the button
 * listeners to MyOrdersViewModel's live data. Loading, order, error, navigation and login-state
 * events arrive through observers tied to the view lifecycle. Pages are appended to the adapter's
 * list, so a swipe refresh clears the adapter and the cached view-model orders and resets the page
 * to 1 before fetching again.
 */
package get.dukan.grocerydelivery.app.presentation.view.myOrders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import com.dallevik.core.component.InfiniteScrollingRecyclerView
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.MyOrder
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import app.ui.binding.FragmentMyOrdersBinding
import app.ui.binding.ToolbarBinding
import app.ui.binding.LayoutSkipLoginBinding
import java.io.IOException
import java.net.UnknownHostException
import logging.Logger2
import myorders.ActionMyOrdersFragmentToOrderDetailsFragment
import myorders.ActionMyOrdersFragmentToZenleRoFragment
import myorders.ActionMyOrdersFragmentToTrackingFragment
import myorders.MyOrdersAdapter
import myorders.MyOrdersClickListener
import myorders.MyOrdersLoadMoreListener
import common.AlertDialogs
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyOrdersFragment : BaseFragment() {

    lateinit var myOrdersAdapter: MyOrdersAdapter

    val viewModel by viewModel<MyOrdersViewModel>()

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment reaches STARTED. The list reloads only when the result code is -1, which is
     * Activity.RESULT_OK, and the returned intent carries IS_LOGGED_IN_SUCCESSFULLY set to true.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { if (it.resultCode == -1 && it.data?.getBooleanExtra("IS_LOGGED_IN_SUCCESSFULLY", false) == true) viewModel.refresh() }

    private lateinit var binding: FragmentMyOrdersBinding

    companion object {

        /**
         * Passed to MyOrdersClickListener for the toolbar back image. The go-home button uses 1
         * and the skip-login button uses 2.
         */
        const val defaultCode = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_my_orders, container, false)
        //Binding ui elements
        var missingId = R.id.goHomeButton
        // This mirrors generated view binding. Before each lookup, missingId is set to the view
        // about to be searched, so a null lookup throws with the name of the first missing view.
        // For example, if shimmerFrameLayout is absent, the message names R.id.shimmerFrameLayout.
        val goHomeButton = ViewBindings.findChildViewById<Button>(view, R.id.goHomeButton)
        if (goHomeButton != null) {
            missingId = R.id.myOrdersRecyclerView
            val myOrdersRecyclerView =
                ViewBindings.findChildViewById<InfiniteScrollingRecyclerView>(view, R.id.myOrdersRecyclerView)
            if (myOrdersRecyclerView != null) {
                missingId = R.id.myOrdersSwipeToRefreshLayout
                val myOrdersSwipeToRefreshLayout =
                    ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.myOrdersSwipeToRefreshLayout)
                if (myOrdersSwipeToRefreshLayout != null) {
                    missingId = R.id.noOrdersContainer
                    val noOrdersContainer =
                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.noOrdersContainer)
                    if (noOrdersContainer != null) {
                        missingId = R.id.paginationProgressBar
                        val paginationProgressBar =
                            ViewBindings.findChildViewById<ProgressBar>(view, R.id.paginationProgressBar)
                        if (paginationProgressBar != null) {
                            missingId = R.id.shimmerFrameLayout
                            val shimmerFrameLayout =
                                ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmerFrameLayout)
                            if (shimmerFrameLayout != null) {
                                missingId = R.id.skipLoginPlaceHolder
                                val skipLoginView =
                                    ViewBindings.findChildViewById<View>(view, R.id.skipLoginPlaceHolder)
                                if (skipLoginView != null) {
                                    val skipLoginPlaceHolder = LayoutSkipLoginBinding.bind(skipLoginView)
                                    missingId = R.id.toolbar
                                    val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                                    if (toolbarView != null) {
                                        val toolbar = ToolbarBinding.bind(toolbarView)
                                        // The layout root must be a CoordinatorLayout, or this
                                        // cast throws ClassCastException.
                                        val root = view as CoordinatorLayout
                                        binding = FragmentMyOrdersBinding(
                                            root, goHomeButton, myOrdersRecyclerView,
                                            myOrdersSwipeToRefreshLayout, noOrdersContainer,
                                            paginationProgressBar, shimmerFrameLayout,
                                            skipLoginPlaceHolder, toolbar
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeProgress must run before the observers below are registered, because it already
        // depends on the view model created here.
        observeProgress(viewModel)
        //Binding toolbar text
        binding.toolbar.toolbarTitle.text = getString(R.string.my_orders)

        myOrdersAdapter = MyOrdersAdapter(requireContext(),
            onOrderClick = { orderId: Int, statusCode: Int ->
                when (statusCode) {
                    // Status codes 150, 151 and 152 open order details with false. Every other
                    // code opens tracking with true.
                    150, 151, 152 -> viewModel.navigation.setValue(
                        ActionMyOrdersFragmentToOrderDetailsFragment(orderId, false)
                    )

                    else -> viewModel.navigation.setValue(
                        ActionMyOrdersFragmentToTrackingFragment(orderId, true)
                    )

                }
            }) { orderId: Int, orderNumber: String, products, countryIsoCode: String ->
            viewModel.navigation.setValue(
                ActionMyOrdersFragmentToZenleRoFragment(
                    orderId, orderNumber, products.map { it.toZenleRoProduct() }.toTypedArray(), countryIsoCode
                )
            )
        }

        binding.myOrdersRecyclerView.adapter = myOrdersAdapter
        binding.myOrdersRecyclerView.onLoadMoreListener = MyOrdersLoadMoreListener(this)

        // allOrders outlives the view, so after a view is recreated the cached list is handed to
        // the new adapter without a network call. Only a missing list starts a fresh load.
        val orders = viewModel.allOrders.value
        when {
            orders != null -> setOrders(orders)
            else -> viewModel.refresh()
        }

        binding.toolbar.backImage.setOnClickListener(MyOrdersClickListener(this, defaultCode))

        // The page is reset to 1 before getMyOrders so the loading observer takes its page-1
        // branch. Both lists are cleared because setOrders appends rather than replaces, and
        // without the clear old rows would be shown twice.
        binding.myOrdersSwipeToRefreshLayout.setOnRefreshListener { myOrdersAdapter.orders.clear(); viewModel.page = 1; viewModel.allOrders.value?.clear(); viewModel.getMyOrders() }

        binding.goHomeButton.setOnClickListener(MyOrdersClickListener(this, 1))

        binding.skipLoginPlaceHolder.button.setOnClickListener(
            MyOrdersClickListener(this, 2)
        )

        viewModel.error.observe(viewLifecycleOwner, Observer { throwable ->
            AlertDialogs.create(requireContext(),
                when (throwable) {
                    is UnknownHostException, is IOException, is IllegalStateException, is
                    NotFoundException, is ServerException -> false
                    else -> true
                },
                message = throwable.message,
                onDismiss = {
                    try {
                        // Only these error types close the screen when the dialog is dismissed.
                        // Any exception thrown by navigateUp is dropped, so it does not escape the
                        // dismiss callback.
                        when (throwable) {
                            is UnknownHostException, is IOException, is IllegalStateException, is
                            NotFoundException, is ServerException -> {
                                findNavController().navigateUp()
                            }
                        }
                    } catch (ex: Exception) {

                    }
                }).show()

        })

        viewModel.navigation.observe(viewLifecycleOwner, Observer { event ->
            try {
                // If navigate throws, the error is logged instead of crashing the fragment.
                findNavController().navigate(event)
            } catch (e: Exception) {
                Logger2.error(e)
            }
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            when {
                loading -> {


                    // On page 1, the full shimmer replaces the list; on later pages,
                    // the list stays and only the pagination bar shows.
                    if (viewModel.page == 1) {
                        binding.shimmerFrameLayout.startShimmer()
                        binding.shimmerFrameLayout.visibility = View.VISIBLE

                        // Hiding the refresh layout here means setOrders must make it visible
                        // again once page 1 arrives.
                        binding.paginationProgressBar.visibility = View.GONE
                        binding.myOrdersSwipeToRefreshLayout.visibility = View.GONE

                    } else {
                        binding.shimmerFrameLayout.stopShimmer()
                        binding.shimmerFrameLayout.visibility = View.GONE

                        binding.paginationProgressBar.visibility = View.VISIBLE
                    }
                }
                else -> {
                    // When loading ends, only the indicators are hidden. The list or the empty
                    // panel is shown later by setOrders, not here.
                    binding.shimmerFrameLayout.stopShimmer()
                    binding.shimmerFrameLayout.visibility = View.GONE

                    binding.paginationProgressBar.visibility = View.GONE
                }

            }

        })

        viewModel.orders.observe(viewLifecycleOwner, Observer { orders ->
            binding.myOrdersRecyclerView.evaluateLastPage(orders.size)
            // Each delivered batch holds only its own page. Its size goes to evaluateLastPage
            // before the batch is appended.
            setOrders(orders)
        })

        viewModel.success.observe(viewLifecycleOwner, Observer {
            // When success is true, the skip-login placeholder is shown, and when it is false the
            // placeholder is hidden.
            binding.skipLoginPlaceHolder.root.visibility = if (it) View.VISIBLE else View.GONE
        })

    }

    /**
     * Decides between the empty-state panel and the list, stops the swipe spinner, then appends
     * the batch. For example, an empty batch on page 1 shows the noOrdersContainer, while an empty
     * batch on page 3 keeps the rows from pages 1 and 2 visible.
     */
    private fun setOrders(it: List<MyOrder>) {

        when {
            // The empty-state panel appears only on page 1; an empty result on a later
            // page keeps the list visible.
            it.isEmpty() && viewModel.page == 1 -> {
                // When empty orders
                binding.myOrdersSwipeToRefreshLayout.visibility = View.GONE
                binding.noOrdersContainer.visibility = View.VISIBLE

            }
            else -> {

                binding.noOrdersContainer.visibility = View.GONE
                binding.myOrdersSwipeToRefreshLayout.visibility = View.VISIBLE

            }
        }

        // This is set on every delivery, whether the list or the empty panel is shown, so the
        // pull-to-refresh spinner stops after any swipe.
        binding.myOrdersSwipeToRefreshLayout.isRefreshing = false

        myOrdersAdapter.orders.addAll(it)
        // The whole list is redrawn, because the adapter is not told which positions were added.
        myOrdersAdapter.notifyDataSetChanged()
    }

}
