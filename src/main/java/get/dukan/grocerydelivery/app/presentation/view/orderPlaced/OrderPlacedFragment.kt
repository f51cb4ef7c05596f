/*
 * Shows the outcome of placing an order. It hands the order from the navigation args to the view
 * model, loads the cart and input, then reacts to the view model's live data. When paymentSuccess
 * is true it logs a Braze "Order Placed" event, clears the cart, shows the success text, marks the
 * session as onboarded and asks Play for an in-app review. When it is false it shows the error
 * container. The paymentPlaced field is set only by that observer, and it decides where back
 * navigation returns.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderPlaced

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.braze.models.outgoing.BrazeProperties
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import com.google.android.play.core.review.ReviewManagerFactory
import common.AlertDialogs
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import java.io.IOException
import java.net.UnknownHostException
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.orderplaced.OrderPlacedFragmentArgs
import app.listeners.SharedState
import app.ui.binding.FragmentOrderPlacedBinding
import app.ui.binding.ToolbarBinding

class OrderPlacedFragment : BaseFragment() {

    private val viewModel by viewModel<OrderPlacedViewModel>()

    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentOrderPlacedBinding

    private val args: OrderPlacedFragmentArgs by navArgs()

    /**
     * Stays null until paymentSuccess first emits, and navigateBack treats null like false.
     */
    private var paymentPlaced: Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_order_placed, container, false)
        // Every bound view is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // The arguments are positional, so their order must match the FragmentOrderPlacedBinding
        // constructor parameters.
        binding = FragmentOrderPlacedBinding(
            view as CoordinatorLayout,
            requireChild<TextView>(R.id.changePaymentMethodTV),
            requireChild<TextView>(R.id.closeTV),
            requireChild<TextView>(R.id.errorDescriptionTV),
            requireChild<LinearLayout>(R.id.errorOrderContainer),
            requireChild<TextView>(R.id.successDescriptionTV),
            requireChild<LinearLayout>(R.id.successOrderContainer),
            ToolbarBinding.bind(requireChild<View>(R.id.toolbar)),
            requireChild<Button>(R.id.tryAgainBtn),
            requireChild<Button>(R.id.viewOrderBtn)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)
        // The order is set first so that the loads below and the observers read the order passed
        // in the navigation args.
        viewModel.order = args.order
        viewModel.getProductFromCart()
        viewModel.loadInput()

        viewModel.error.observe(viewLifecycleOwner, { error ->
            AlertDialogs.createDialog(
                context = requireContext(),
                retryAble = when (error) {
                    is UnknownHostException, is IOException, is IllegalStateException, is NotFoundException, is ServerException -> false
                    else -> true
                },
                message = error.message
            ) {
                // When the dialog's callback runs for the same five types, it pops back to
                // checkoutFragment and keeps that destination. Any exception from that pop is
                // caught and ignored.
                try {
                    when (error) {
                        is UnknownHostException, is IOException, is IllegalStateException, is NotFoundException, is ServerException -> findNavController().popBackStack(
                            R.id.checkoutFragment,
                            false
                        )
                    }
                } catch (e: Exception) {
                }
            }.show()
        })
        // The view model emits navigation directions here. An exception from navigate, such as an
        // unknown action for the current destination, is swallowed.
        viewModel.navigation.observe(viewLifecycleOwner, { direction ->
            try {
                findNavController().navigate(direction)
            } catch (e: Exception) {
            }
        })


        binding.footerText.toolbarTitle.text = getString(R.string.order_placed)
        binding.footerText.backImage.setOnClickListener {
            navigateBack()
        }

        viewModel.paymentSuccess.observe(viewLifecycleOwner, { paymentPlaced ->
            if (paymentPlaced) {
                // The event is logged only when a cart exists and an order is set, with the value
                // falling back to 0.0 if the order or payment is missing. This has to run before
                // clearCart, which comes next.
                viewModel.getCart()?.let { cart ->
                    val value = viewModel.order?.payment?.amountPayable ?: 0.0
                    if (viewModel.order != null && viewModel.paymentSuccess.value == true) {
                        val properties = BrazeProperties().apply {
                            addProperty("Order Value", value.toString())
                            addProperty("Store Name", cart.storeName)
                        }
                        SharedState.sharedState?.logCustomEvent(
                            "Order Placed",
                            properties
                        )
                    }
                }
                viewModel.clearCart()
                this.paymentPlaced = true
                binding.extraText.visibility = View.VISIBLE
                binding.container.visibility = View.GONE
                // The store name from the navigation args fills the placeholder in the success
                // message resource.
                binding.subtitleText.text = String.format(
                    getString(R.string.successful_placed_order_message),
                    args.storeName
                )

                viewModel.session.setOnboarded(true)
                val activity = requireActivity()
                val reviewManager = ReviewManagerFactory.create(activity)
                // The review sheet is launched only if the request succeeds, and a failed request
                // is ignored.
                reviewManager.requestReviewFlow().addOnCompleteListener { request ->
                    if (request.isSuccessful) {
                        reviewManager.launchReviewFlow(activity, request.result)
                    }
                }
            } else {
                this.paymentPlaced = false
                binding.extraText.visibility = View.GONE
                binding.container.visibility = View.VISIBLE
            }
        })


        // This uses the activity's nav_host controller and passes a tab index of 1 to
        // homeFragment.
        binding.label.setOnClickListener {
            requireActivity().findNavController(R.id.nav_host)
                .navigate(R.id.homeFragment, bundleOf("tab" to 1))
        }

        binding.footerLayout.setOnClickListener {
            // Opens accountFragment through the activity's controller with a tab index of 3.
            requireActivity().findNavController(R.id.nav_host)
                .navigate(R.id.accountFragment, bundleOf("tab" to 3))
        }

        binding.badge.setOnClickListener {
            findNavController().navigate(R.id.homeFragment)
        }


        binding.actionButton.setOnClickListener {
            try {
                // The order id may be null if no order is set. Navigation failures are ignored.
                requireActivity().findNavController(R.id.nav_host).navigate(
                    R.id.trackingFragment, bundleOf(
                        "orderId" to viewModel.order?.id,
                        "screen" to "HOME"
                    )
                )
            } catch (e: Exception) {
            }
        }

        // Because the callback is bound to viewLifecycleOwner, it is removed when the view is
        // destroyed. It is enabled from construction, so it overrides the default back behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )

    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    /**
     * Pops with inclusive false, leaving homeFragment on top after a successful payment and
     * checkoutFragment in every other case.
     */
    private fun navigateBack() {
        if (paymentPlaced == true) {
            findNavController().popBackStack(R.id.homeFragment, false)
        } else {
            findNavController().popBackStack(R.id.checkoutFragment, false)
        }
    }

}
