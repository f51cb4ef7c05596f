/*
 * Shows the rating screen for one order taken from the navigation arguments, with a star bar and
 * feedback field for the store and, when the order has a delivery person, for the driver.
 * onCreateView inflates the layout and builds FragmentRateOrderBinding by hand, and onViewCreated
 * then reads that binding. onViewCreated fills the views from the order, attaches the click and
 * rating listeners, and observes the view model's error, navigation and rating-done events for the
 * lifetime of the view. When the view model reports a finished rating, the screen shows a
 * thank-you toast, starts MainActivity and finishes the activities beneath it.
 */
package get.dukan.grocerydelivery.app.presentation.view.rateOrder

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.navArgs
import app.ui.binding.FragmentRateOrderBinding
import app.ui.binding.ToolbarBinding
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import rateorder.listeners.RateOrderClickListener
import rateorder.listeners.RateOrderFragmentArgs
import rateorder.listeners.RateOrderRatingListener
import java.io.IOException
import java.net.UnknownHostException

/**
 * binding is a lateinit field set only in onCreateView, so any code that reads it before the view
 * is created throws UninitializedPropertyAccessException.
 */
class RateOrderFragment : BaseFragment() {

    /**
     * The Koin viewModel delegate resolves this lazily on first access and keeps it in the
     * fragment's ViewModelStore, so the same instance survives configuration changes.
     */
    val viewModel: RateOrderViewModel by viewModel()
    /**
     * The navArgs delegate reads the order from the fragment's arguments on first access and
     * throws IllegalStateException if the fragment was opened without arguments.
     */
    val args: RateOrderFragmentArgs by navArgs()
    lateinit var binding: FragmentRateOrderBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(get.dukan.grocerydelivery.app.R.layout.fragment_rate_order, container, false)
        // Looks up every child view; the first one that is missing is reported by its resource name
        var missingId = get.dukan.grocerydelivery.app.R.id.cancelBtn
        val cancelBtn = ViewBindings.findChildViewById(root, get.dukan.grocerydelivery.app.R.id.cancelBtn) as AppCompatButton?
        if (cancelBtn != null) {
            missingId = get.dukan.grocerydelivery.app.R.id.driverFeedbackET
            val driverFeedbackET = ViewBindings.findChildViewById(root, get.dukan.grocerydelivery.app.R.id.driverFeedbackET) as EditText?
            if (driverFeedbackET != null) {
                missingId = get.dukan.grocerydelivery.app.R.id.driverImg
                val driverImg = ViewBindings.findChildViewById(root, get.dukan.grocerydelivery.app.R.id.driverImg) as ImageView?
                if (driverImg != null) {
                    missingId = get.dukan.grocerydelivery.app.R.id.driverNameTV
                    val driverNameTV = ViewBindings.findChildViewById(root, get.dukan.grocerydelivery.app.R.id.driverNameTV) as TextView?
                    if (driverNameTV != null) {
                        missingId = get.dukan.grocerydelivery.app.R.id.driverRateBar
                        val driverRateBar =
                            ViewBindings.findChildViewById(root, get.dukan.grocerydelivery.app.R.id.driverRateBar) as MaterialRatingBar?
                        if (driverRateBar != null) {
                            missingId = get.dukan.grocerydelivery.app.R.id.driverRatingContainer
                            val driverRatingContainer =
                                ViewBindings.findChildViewById(root, get.dukan.grocerydelivery.app.R.id.driverRatingContainer) as LinearLayout?
                            if (driverRatingContainer != null) {
                                missingId = get.dukan.grocerydelivery.app.R.id.storeFeedbackET
                                val storeFeedbackET =
                                    ViewBindings.findChildViewById(root, get.dukan.grocerydelivery.app.R.id.storeFeedbackET) as EditText?
                                if (storeFeedbackET != null) {
                                    missingId = get.dukan.grocerydelivery.app.R.id.storeImg
                                    val storeImg = ViewBindings.findChildViewById(root, get.dukan.grocerydelivery.app.R.id.storeImg) as ImageView?
                                    if (storeImg != null) {
                                        missingId = get.dukan.grocerydelivery.app.R.id.storeNameTV
                                        val storeNameTV =
                                            ViewBindings.findChildViewById(root, get.dukan.grocerydelivery.app.R.id.storeNameTV) as TextView?
                                        if (storeNameTV != null) {
                                            missingId = get.dukan.grocerydelivery.app.R.id.storeRateBar
                                            val storeRateBar = ViewBindings.findChildViewById(
                                                root,
                                                get.dukan.grocerydelivery.app.R.id.storeRateBar
                                            ) as MaterialRatingBar?
                                            if (storeRateBar != null) {
                                                missingId = get.dukan.grocerydelivery.app.R.id.submitBtn
                                                val submitBtn = ViewBindings.findChildViewById(
                                                    root,
                                                    get.dukan.grocerydelivery.app.R.id.submitBtn
                                                ) as AppCompatButton?
                                                if (submitBtn != null) {
                                                    missingId = get.dukan.grocerydelivery.app.R.id.toolbar
                                                    val toolbar =
                                                        ViewBindings.findChildViewById(root, get.dukan.grocerydelivery.app.R.id.toolbar) as View?
                                                    if (toolbar != null) {
                                                        val toolbarBinding = ToolbarBinding.bind(toolbar)
                                                        // The root is cast to CoordinatorLayout, so the
                                                        // layout's top element must be one or this throws
                                                        // ClassCastException. Returning here skips the
                                                        // failure path below.
                                                        binding = FragmentRateOrderBinding(
                                                            root as CoordinatorLayout,
                                                            cancelBtn, driverFeedbackET, driverImg, driverNameTV,
                                                            driverRateBar, driverRatingContainer, storeFeedbackET,
                                                            storeImg, storeNameTV, storeRateBar, submitBtn,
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
            }
        }
        // This is reached only when one lookup returned null. getResourceName gives the
        // package:type/entry form, which makes the exception message readable.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)
        // Every error opens a dialog. The boolean passed to it is true only for errors outside the
        // five listed types, and the same five types decide in the close callback whether to leave
        // the screen.
        viewModel.errorEvent.observe(viewLifecycleOwner) { throwable: Throwable ->
            common.AlertDialogs.create(
                requireContext(),
                !(throwable is UnknownHostException || throwable is IOException
                        || throwable is IllegalStateException || throwable is NotFoundException
                        || throwable is ServerException),
                message = throwable.message
            ) {
                // Network and server failures leave this screen once the dialog is closed
                try {
                    // Exceptions from finding the NavController or navigating up are caught and
                    // dropped, so closing the dialog cannot throw out of this callback.
                    when (throwable) {
                        is UnknownHostException,
                        is IOException,
                        is IllegalStateException,
                        is NotFoundException,
                        is ServerException,
                        -> androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp()
                        else -> {}
                    }
                } catch (exception: Exception) {
                }
            }.show()
        }
        // The view model supplies the directions. A null value makes !! throw inside the try, and
        // that exception is dropped like any navigation failure, so the user stays on this screen.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { navDirections: NavDirections? ->
            try {
                androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(navDirections!!)
            } catch (_: Exception) {
            }
        }
        // The toolbar is a nested ToolbarBinding, so its views are reached through
        // binding.toolbar.
        binding.toolbar.toolbarTitle.text =
            getString(get.dukan.grocerydelivery.app.R.string.rating)
        // Each RateOrderClickListener receives this fragment and an index: the back arrow uses 0,
        // submit uses 1 and cancel uses 2. The rating bars use RateOrderRatingListener in the same
        // way, with 0 for the driver and 1 for the store.
        binding.toolbar.backImage.setOnClickListener(RateOrderClickListener(this, 0))
        val order = args.order
        // An order without a delivery person hides the whole driver section, so its rating bar and
        // feedback field are not shown.
        binding.driverRatingContainer.setVisibility(if (order.deliveryPerson != null) View.VISIBLE else View.GONE)
        val driverImage = order.deliveryPerson?.image
        // With no driver image URL, the placeholder is set directly. Otherwise the same
        // placeholder is passed to the loader for both of its drawable arguments.
        if (driverImage != null) {
            image.ImageLoader.load(
                binding.driverImg, driverImage,
                get.dukan.grocerydelivery.app.R.drawable.img_driver_placeholder,
                get.dukan.grocerydelivery.app.R.drawable.img_driver_placeholder
            )
        } else {
            binding.driverImg.setImageResource(get.dukan.grocerydelivery.app.R.drawable.img_driver_placeholder)
        }
        // The name is null when there is no delivery person. In that case the row is hidden but
        // still receives the formatted text, built from a one-element argument array with count 1
        // and the courier_name_rating template.
        account.navigation.TextFormatter.formatInto(
            arrayOf<Any?>(order.deliveryPerson?.name),
            1,
            getString(get.dukan.grocerydelivery.app.R.string.courier_name_rating),
            binding.driverNameTV
        )
        // The store section is always visible. Its image goes straight to the loader with the logo
        // placeholder for both drawable arguments.
        image.ImageLoader.load(
            binding.storeImg, order.store.image,
            get.dukan.grocerydelivery.app.R.drawable.ic_logo_placeholder,
            get.dukan.grocerydelivery.app.R.drawable.ic_logo_placeholder
        )
        // Kotlin's String.format fills the store_name_rating template with the store name, using
        // the default locale.
        binding.storeNameTV.setText(
            String.format(
                getString(get.dukan.grocerydelivery.app.R.string.store_name_rating),
                order.store.name
            )
        )
        // The emitted order is not read, so any emission counts as a completed rating.
        viewModel.orderRated.observe(viewLifecycleOwner) { order: Order? ->
            Toast.makeText(
                requireContext(),
                getString(get.dukan.grocerydelivery.app.R.string.thanks_for_rating),
                Toast.LENGTH_SHORT
            ).show()
            // finishAffinity runs after the new MainActivity is started. It finishes this activity
            // and those below it with the same affinity, so pressing back does not return to the
            // rating flow.
            startActivity(Intent(requireContext(), MainActivity::class.java))
            requireActivity().finishAffinity()
        }
        binding.submitBtn.setOnClickListener(RateOrderClickListener(this, 1))
        binding.cancelBtn.setOnClickListener(RateOrderClickListener(this, 2))
        binding.driverRateBar.setOnRatingBarChangeListener(RateOrderRatingListener(this, 0))
        binding.storeRateBar.setOnRatingBarChangeListener(RateOrderRatingListener(this, 1))
    }

}
