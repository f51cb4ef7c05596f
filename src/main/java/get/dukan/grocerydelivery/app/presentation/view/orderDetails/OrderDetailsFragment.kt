/*
 * Shows one customer order: the view model loads it by the id from the navigation arguments, and
 * bindOrder copies it into the views. onCreateView builds the binding by looking up each required
 * child view, and throws, naming the first one it cannot find. onViewCreated then wires the
 * toolbar and review listeners and the error and navigation observers, and either binds an order
 * the view model already holds or asks it to fetch one. bindOrder runs again on every order
 * update, so each view it touches is reset from the latest order. Back presses go through
 * navigateBack, which returns to home when the screen was opened from tracking.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderDetails

import app.tracking.nav.OrderProductAdapter
import app.tracking.nav.PriceItemAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import common.AlertDialogs
import databinding.FragmentOrderDetailsBinding
import app.listeners.DateFormatter
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import image.loadImage
import app.ui.binding.ToolbarBinding
import java.io.IOException
import java.net.UnknownHostException
import org.koin.androidx.viewmodel.ext.android.viewModel
import orderdetails.NavigationClickListener
import order.nav.OrderDetailsFragmentArgs

class OrderDetailsFragment : BaseFragment() {

    val viewModel by viewModel<OrderDetailsViewModel>()
    private val navArgs by navArgs<OrderDetailsFragmentArgs>()

    /**
     * Holds the order last passed to bindOrder; it stays null until the first bind.
     */
    var order: Order? = null
    private lateinit var binding: FragmentOrderDetailsBinding

    /**
     * A single adapter instance lives as long as the fragment, so each bind refills it instead of
     * replacing it.
     */
    private val itemsAdapter = OrderProductAdapter()

    /**
     * Enabled from creation; it is registered against the view lifecycle in onViewCreated, so it
     * is removed when the view is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    /**
     * Needs binding, so it may only run after onCreateView has succeeded. It only sets visibility,
     * text, adapters and listeners from the order, so running it again with the same order repeats
     * the same assignments.
     */
    private fun bindOrder(order: Order) {
        this@OrderDetailsFragment.order = order
        binding.rootLayout.visibility = View.VISIBLE
        binding.toolbar.placeholder.visibility = View.VISIBLE
        binding.orderMainContainer.visibility = View.VISIBLE

        // A null status becomes 0, which matches no branch, so neither the cancelled nor the
        // delivered container is made visible. Status 151 or 152 shows the cancelled block and
        // status 150 shows the delivered block.
        when (order.info.statusId ?: 0) {
            151, 152 -> {
                binding.orderCancelledContainer.visibility = View.VISIBLE
                // The time is formatted in the store's time zone; when newAt is null the text view
                // keeps whatever it held before.
                order.info.newAt?.let { binding.cancelledTimeTV.text = DateFormatter.formatDate(it, "MMM dd, yyyy - HH:mm", order.store.timeZone) }
                binding.cancellationReasonDescriptionTV.text = order.info.cancelReason ?: ""
            }
            150 -> {
                if (order.info.statusId == 150) {
                    binding.orderDeliveredContainer.visibility = View.VISIBLE
                    // The review prompt is hidden only when a rating status is present and
                    // isRated() is true; otherwise the title and button are shown.
                    if (order.info.userRatingStatus != null && order.isRated()) {
                        binding.reviewTitleTV.visibility = View.GONE
                        binding.reviewBtn.visibility = View.GONE
                    } else {
                        binding.reviewTitleTV.visibility = View.VISIBLE
                        binding.reviewBtn.visibility = View.VISIBLE
                    }
                    order.info.newAt?.let { binding.deliveryTimeTV.text = DateFormatter.formatDate(it, "MMM dd, yyyy - HH:mm", order.store.timeZone) }
                }
            }
        }

        // A null order number is passed as an empty string, so the order_id template is filled
        // with nothing rather than with the word "null".
        binding.orderIdTV.text = String.format(getString(R.string.order_id), order.info.number ?: "")

        binding.storeImg.loadImage(order.store.image, R.drawable.ic_logo_placeholder, R.drawable.ic_logo_placeholder)
        binding.storeNameTV.text = order.store.name
        binding.additionalInstructionsContainer.isVisible = order.hasAdditionalInfo()
        binding.additionalInstructionsTextView.text = order.additionalInfo

        binding.itemsRecycler.adapter = itemsAdapter
        // The products are copied into a new list, so clearing the adapter's list below cannot
        // touch the order's own list.
        val products = order.products.toMutableList()
        // The currency code is set before the refresh, so every rebound row sees the new value.
        itemsAdapter.currencyCode = order.store.country.countryCode
        // Clear, addAll and notifyDataSetChanged together replace the whole list and redraw every
        // row.
        itemsAdapter.orderProducts.clear()
        itemsAdapter.orderProducts.addAll(products)
        itemsAdapter.notifyDataSetChanged()

        binding.addressFromName.text = order.store.name
        binding.addressFromDescription.text = order.store.address
        binding.addressToName.text = order.deliveryAddress.type ?: ""
        binding.addressToDescription.text = order.deliveryAddress.address

        // A new price adapter is created on each bind; a null payment description is passed as an
        // empty string.
        binding.summaryRecycler.adapter = PriceItemAdapter(requireContext(), order.priceItems, order.payment.paymentMethodDescription ?: "")

        binding.simplifiedTaxInvoiceTextView.isVisible = order.isInvoiceEnabled()
        // The lambda captures this order, so a click opens the invoice URL of the order bound most
        // recently, through any app that handles ACTION_VIEW.
        binding.simplifiedTaxInvoiceTextView.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(order.info.invoiceUrl))) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_order_details, container, false)
        // Each required child is looked up in turn; the first one missing is reported below.
        var missingId = R.id.additionalInstructionsContainer
        run {
            // Each lookup first records its id in missingId; a null result leaves the run block
            // early, so the id of the missing view is still there when the code after the block
            // reads it.
            val additionalInstructionsContainer = ViewBindings.findChildViewById(view, R.id.additionalInstructionsContainer) as CardView? ?: return@run
            missingId = R.id.additionalInstructionsTextView
            val additionalInstructionsTextView = ViewBindings.findChildViewById(view, R.id.additionalInstructionsTextView) as TextView? ?: return@run
            missingId = R.id.addressFromDescription
            val addressFromDescription = ViewBindings.findChildViewById(view, R.id.addressFromDescription) as TextView? ?: return@run
            missingId = R.id.addressFromName
            val addressFromName = ViewBindings.findChildViewById(view, R.id.addressFromName) as TextView? ?: return@run
            missingId = R.id.addressToDescription
            val addressToDescription = ViewBindings.findChildViewById(view, R.id.addressToDescription) as TextView? ?: return@run
            missingId = R.id.addressToName
            val addressToName = ViewBindings.findChildViewById(view, R.id.addressToName) as TextView? ?: return@run
            missingId = R.id.cancellationReasonDescriptionTV
            val cancellationReasonDescriptionTV = ViewBindings.findChildViewById(view, R.id.cancellationReasonDescriptionTV) as TextView? ?: return@run
            missingId = R.id.cancellationReasonTitleTV
            val cancellationReasonTitleTV = ViewBindings.findChildViewById(view, R.id.cancellationReasonTitleTV) as TextView? ?: return@run
            missingId = R.id.cancelledTimeTV
            val cancelledTimeTV = ViewBindings.findChildViewById(view, R.id.cancelledTimeTV) as TextView? ?: return@run
            missingId = R.id.deliverFromImg
            val deliverFromImg = ViewBindings.findChildViewById(view, R.id.deliverFromImg) as ImageView? ?: return@run
            missingId = R.id.deliverToImg
            val deliverToImg = ViewBindings.findChildViewById(view, R.id.deliverToImg) as ImageView? ?: return@run
            missingId = R.id.deliveryInfoContainer
            val deliveryInfoContainer = ViewBindings.findChildViewById(view, R.id.deliveryInfoContainer) as ConstraintLayout? ?: return@run
            missingId = R.id.deliveryTimeTV
            val deliveryTimeTV = ViewBindings.findChildViewById(view, R.id.deliveryTimeTV) as TextView? ?: return@run
            missingId = R.id.itemImageContainer
            val itemImageContainer = ViewBindings.findChildViewById(view, R.id.itemImageContainer) as CardView? ?: return@run
            missingId = R.id.itemsRecycler
            val itemsRecycler = ViewBindings.findChildViewById(view, R.id.itemsRecycler) as RecyclerView? ?: return@run
            missingId = R.id.liveTrackBtn
            val liveTrackBtn = ViewBindings.findChildViewById(view, R.id.liveTrackBtn) as TextView? ?: return@run
            missingId = R.id.orderCancelledContainer
            val orderCancelledContainer = ViewBindings.findChildViewById(view, R.id.orderCancelledContainer) as LinearLayout? ?: return@run
            missingId = R.id.orderDeliveredContainer
            val orderDeliveredContainer = ViewBindings.findChildViewById(view, R.id.orderDeliveredContainer) as LinearLayout? ?: return@run
            missingId = R.id.orderIdTV
            val orderIdTV = ViewBindings.findChildViewById(view, R.id.orderIdTV) as TextView? ?: return@run
            missingId = R.id.orderMainContainer
            val orderMainContainer = ViewBindings.findChildViewById(view, R.id.orderMainContainer) as ConstraintLayout? ?: return@run
            missingId = R.id.returnToStoreTV
            val returnToStoreTV = ViewBindings.findChildViewById(view, R.id.returnToStoreTV) as TextView? ?: return@run
            missingId = R.id.reviewBtn
            val reviewBtn = ViewBindings.findChildViewById(view, R.id.reviewBtn) as LinearLayout? ?: return@run
            missingId = R.id.reviewTitleTV
            val reviewTitleTV = ViewBindings.findChildViewById(view, R.id.reviewTitleTV) as TextView? ?: return@run
            missingId = R.id.rootLayout
            val rootLayout = ViewBindings.findChildViewById(view, R.id.rootLayout) as LinearLayout? ?: return@run
            missingId = R.id.simplifiedTaxInvoiceTextView
            val simplifiedTaxInvoiceTextView = ViewBindings.findChildViewById(view, R.id.simplifiedTaxInvoiceTextView) as TextView? ?: return@run
            missingId = R.id.storeImg
            val storeImg = ViewBindings.findChildViewById(view, R.id.storeImg) as ImageView? ?: return@run
            missingId = R.id.storeNameTV
            val storeNameTV = ViewBindings.findChildViewById(view, R.id.storeNameTV) as TextView? ?: return@run
            missingId = R.id.summaryRecycler
            val summaryRecycler = ViewBindings.findChildViewById(view, R.id.summaryRecycler) as RecyclerView? ?: return@run
            missingId = R.id.textView1
            val textView1 = ViewBindings.findChildViewById(view, R.id.textView1) as TextView? ?: return@run
            missingId = R.id.textView2
            val textView2 = ViewBindings.findChildViewById(view, R.id.textView2) as TextView? ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as View? ?: return@run
            // The toolbar child is bound through its own binding class, so fields such as
            // toolbarTitle and backImage are reached through binding.toolbar.
            val toolbarBinding = ToolbarBinding.bind(toolbar)
            missingId = R.id.verticalDottedLine
            val verticalDottedLine = ViewBindings.findChildViewById(view, R.id.verticalDottedLine) as ImageView? ?: return@run
            // The inflated root must be a CoordinatorLayout, or this cast throws
            // ClassCastException.
            binding = FragmentOrderDetailsBinding(
                view as CoordinatorLayout,
                additionalInstructionsContainer, additionalInstructionsTextView, addressFromDescription, addressFromName, addressToDescription,
                addressToName, cancellationReasonDescriptionTV, cancellationReasonTitleTV, cancelledTimeTV, deliverFromImg,
                deliverToImg, deliveryInfoContainer, deliveryTimeTV, itemImageContainer, itemsRecycler,
                liveTrackBtn, orderCancelledContainer, orderDeliveredContainer, orderIdTV,
                orderMainContainer, returnToStoreTV, reviewBtn, reviewTitleTV,
                rootLayout, simplifiedTaxInvoiceTextView, storeImg, storeNameTV, summaryRecycler,
                textView1, textView2, toolbarBinding, verticalDottedLine
            )
            // Returning from inside run skips the throw below; the code after the block is reached
            // only when a lookup failed.
            return binding.root
        }
        // If storeImg were absent, for example, missingId would hold R.id.storeImg and the message
        // would name that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeProgress(viewModel)

        viewModel.error.observe(
            viewLifecycleOwner,
            {
                // The flag is false for the five exception types listed and true for any other
                // error; the same five types decide below whether dismissing pops the screen.
                val dismissKeyboard = it !is UnknownHostException && it !is IOException && it !is IllegalStateException && it !is NotFoundException && it !is ServerException
                AlertDialogs.createDialog(
                    requireContext(),
                    dismissKeyboard,
                    message = it.message
                )
                {
                    try {
                        // For these errors the dialog's callback leaves the screen; for other
                        // errors the user stays on it. Any exception from popBackStack is ignored.
                        if (it is UnknownHostException || it is IOException || it is IllegalStateException || it is NotFoundException || it is ServerException) {
                            findNavController().popBackStack()
                        }
                    } catch (_: Exception) {
                    }
                }.show()
            }
        )

        // Each directions value emitted by the view model is navigated to; a navigation that
        // throws leaves the user where they are.
        viewModel.navigation.observe(
            viewLifecycleOwner,
            {
                try {
                    findNavController().navigate(it)
                } catch (_: Exception) {
                }
            }
        )

        binding.toolbar.toolbarTitle.text = getString(R.string.order_details)

        // All three controls get separate NavigationClickListener instances built with this
        // fragment and a different number.
        binding.toolbar.backImage.setOnClickListener(NavigationClickListener(this, 0))
        binding.toolbar.placeholder.setOnClickListener(NavigationClickListener(this, 1))

        // When the view is recreated while the view model still holds an order, the order is bound
        // at once and no new request is made; only an empty value starts getOrder.
        viewModel.order.value?.let { order -> bindOrder(order) }
            ?: viewModel.getOrder(navArgs.orderId)

        binding.reviewBtn.setOnClickListener(NavigationClickListener(this, 2))

        // LiveData delivers its current value to a new observer once the view is started, so an
        // order bound just above is bound a second time here, along with every later update.
        viewModel.order.observe(
            viewLifecycleOwner,
            {
                bindOrder(it)
            }
        )

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    fun navigateBack() {
        // When the screen was opened from tracking, the target is the home destination rather than
        // the previous entry.
        if (navArgs.isFromTracking) {
            try {
                // popBackStack returns true only if home was on the back stack and the entries
                // above it were popped; home itself stays.
                if (findNavController().popBackStack(R.id.homeFragment, false)) return
            } catch (_: Exception) {
            }

            // If popping to home fails or throws, the main activity is started again and this task's
            // activities are finished.
            startActivity(Intent(requireContext(), MainActivity::class.java))
            requireActivity().finishAffinity()
            return
        }

        // When not opened from tracking, only the top entry is popped.
        findNavController().popBackStack()
    }
}
