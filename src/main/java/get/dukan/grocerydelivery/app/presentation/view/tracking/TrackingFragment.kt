/*
 * Shows one order's live status: every resume asks the view model for the order named by the
 * navigation argument, and the order observer redraws the header, the three progress stages, the
 * order panel and the map from each emission. Status codes pick the path: 150 to 152 only trigger
 * checkOrder, and 140 with a courier switches the panel to that courier and starts driver location
 * updates. The location observer then moves and turns the driver marker on the child
 * TrackingMapFragment. The order observer is the only writer of order, isStoreDelivery and the
 * contact numbers, which the click listeners read later.
 */
package get.dukan.grocerydelivery.app.presentation.view.tracking

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import common.AlertDialogs
import databinding.FragmentTrackingBinding
import app.callbacks.FontLoader
import app.util.CurrencyFormatter
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.trackingMap.TrackingMapFragment
import image.loadImage
import image.loadImage as loadUrl
import java.io.IOException
import java.net.UnknownHostException
import kotlin.jvm.internal.Ref
import localization.LanguageManager
import logging.Logger
import maps.OnMapLoadedMarkerCallback
import markers.MarkerRotator
import navigation.NavigationHelper
import app.tracking.nav.ActionTrackingFragmentToZenleRoFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking.nav.OrderProductAdapter
import app.tracking.nav.PriceItemAdapter
import app.tracking.nav.TrackingFragmentArgs
import app.listeners.DateFormatter
import app.listeners.LatLngInterpolator
import app.listeners.MarkerAnimator

/**
 * Expects its layout to hold a TrackingMapFragment child with id mapFragment, because
 * onViewCreated casts that child and hands it all map state.
 */
class TrackingFragment : BaseFragment() {
    private val viewModel: TrackingViewModel by viewModel()
    private lateinit var binding: FragmentTrackingBinding
    /**
     * One adapter serves the fragment's whole life. Each order emission refills it in place, so
     * the recycler keeps the same adapter.
     */
    private val productAdapter = OrderProductAdapter()
    private val args: TrackingFragmentArgs by navArgs()
    private lateinit var trackingMapFragment: TrackingMapFragment
    /**
     * Set only by the order observer. The action, cancel and cancellation observers read it, so
     * they assume an order has already arrived.
     */
    private lateinit var order: Order
    /**
     * Both numbers stay empty until an order sets them. A tap before that dials the bare "tel:"
     * URI.
     */
    private var storeContactNumber = ""
    private var driverContactNumber = ""
    /**
     * Starts true and turns false only for a status 140 order that has a courier. The call and
     * message buttons use it to pick between the store and the courier.
     */
    private var isStoreDelivery = true

    /**
     * Enabled from construction. It is registered with the view lifecycle owner, so it goes away
     * with the view and every back press comes to navigateBack while the view exists.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }

    /**
     * Coming from the orders list goes up one step. Any other entry pops back to homeFragment and
     * keeps it (inclusive false), which drops every screen stacked above home.
     */
    private fun navigateBack() {
        if (args.isFromMyOrders) {
            NavigationHelper.find(this).navigateUp()
        } else {
            NavigationHelper.find(this).popBackStack(R.id.homeFragment, false)
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned root view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTrackingBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * Asks for the order on every resume, so coming back from the dialer, chat or a dialog shows
     * fresh data.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getOrderById(args.orderId)
    }

    /**
     * The view model job is cancelled before super.onStop, so no request started by getOrderById
     * keeps running while the fragment is stopped.
     */
    override fun onStop() {
        viewModel.cancelJob()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)

        // No dialog is shown while the activity is finishing, since it would have no window to
        // attach to.
        viewModel.error.observe(viewLifecycleOwner) { throwable: Throwable ->
            if (!requireActivity().isFinishing) {
                // status is true only when the error is none of the five listed types. For
                // example, a NullPointerException gives true and a ServerException gives false.
                val status = throwable !is UnknownHostException &&
                        throwable !is IOException &&
                        throwable !is IllegalStateException &&
                        throwable !is NotFoundException &&
                        throwable !is ServerException

                AlertDialogs.show(
                    requireContext(),
                    status,
                    message = throwable.message,
                    okAction = {
                        try {
                            // Only the same five types leave the screen after OK; other errors
                            // just close the dialog. Navigation failures here are logged as
                            // warnings and do not crash.
                            if (throwable is UnknownHostException ||
                                throwable is IOException ||
                                throwable is IllegalStateException ||
                                throwable is NotFoundException ||
                                throwable is ServerException
                            ) {
                                NavigationHelper.find(this).navigateUp()
                            }
                        } catch (e: Exception) {
                            Logger.instance.logWarning(e.message)
                        }
                    },
                ).show()
            }
        }

        // The action button writes directions into this same LiveData. Any exception thrown by
        // navigate is logged, and the screen stays.
        viewModel.navigation.observe(viewLifecycleOwner) { navDirections ->
            try {
                NavigationHelper.find(this).navigate(navDirections)
            } catch (e: Exception) {
                Logger.instance.logError(e)
            }
        }

        // Routed through the dispatcher so the registered backPressedCallback, and with it
        // navigateBack, also handles the toolbar icon.
        binding.refresh.iconImageView.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Reads the lateinit order. The layout is made visible only after the observer has
        // assigned it, which keeps the field initialised before a tap.
        binding.refresh.actionLayout.setOnClickListener {
            // Shown once the order has arrived: help with this order's products.
            viewModel.navigation.value = ActionTrackingFragmentToZenleRoFragment(order.id, order.info.number,
                order.products.map { it.toZenleRoProduct() }.toTypedArray(), order.store.country.countryCode)
        }
        binding.refresh.titleTextView.text = getString(R.string.your_order)

        // Tied to viewLifecycleOwner, so the callback is added again on each new view and removed
        // when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )

        // The cast fails if the child is missing or of another type. Map state is then read and
        // written through this reference on every emission.
        trackingMapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as TrackingMapFragment

        // Attached once per view. The items come later, when the observer fills productAdapter.
        binding.panel.itemsRecycler.adapter = productAdapter
        // Runs on each order emission, including the repeat fetch from every onResume.
        viewModel.orderLiveData.observe(viewLifecycleOwner) {
            order = it
            binding.refresh.actionLayout.setVisibility(VISIBLE)
            // Status 150, 151 or 152 redraws nothing except the action layout above. It only asks
            // the view model to check the order again.
            if (it.info.statusId == 150 ) {
                viewModel.checkOrder(order.id)
            } else if (it.info.statusId == 151 || it.info.statusId == 152) {
                viewModel.checkOrder(order.id)
            } else {
                binding.badge.visibility = VISIBLE
                // A store-delivered order hides the header and shows the delivery mode text.
                if (it.isOrderDeliveryProvidedByStore()) {
                   binding.header.visibility = GONE
                   binding.shimmer.text = getString(R.string.preparing_and_delivery)

                    binding.panel.deliveryModeInfo.setVisibility(VISIBLE)
                    binding.panel.deliveryModeLabel.text =
                        it.deliveryModeDescriptionDetailed

                   // A null status skips this block, so the two labels keep their earlier text.
                   // Status 111 to 130, for example 120, shows the fixed "working on your order"
                   // texts with the store name. Other statuses, such as 140, show the server's
                   // name and description.
                   it.info.statusId?.let { statusId ->
                       if (statusId > 110 && statusId <= 130) {
                           binding.tabs.text = getString(R.string.working_on_your_order)
                           binding.labelText.text = getString(R.string.working_on_your_order_detailed,
                               it.store.name)
                       } else {
                           binding.tabs.text = it.info.statusName.orEmpty()
                           binding.labelText.text = it.info.statusDescription.orEmpty()
                       }
                   }
               } else {
                    binding.panel.deliveryModeInfo.setVisibility(GONE)
                   binding.tabs.text = it.info.statusName.orEmpty()
                   binding.labelText.text = it.info.statusDescription.orEmpty()
               }

                // Only status 140 swaps the app bar for the plain toolbar. Every other status
                // restores the app bar.
                if (it.info.statusId == 140) {
                   binding.appBar.visibility = GONE
                   binding.toolbar.visibility = VISIBLE
               } else {
                   binding.appBar.visibility = VISIBLE
                   binding.toolbar.visibility = GONE
               }

                // Fonts and colours are read once per emission and shared by the stage styling
                // below.
                val context = requireContext()
                val regularTypeface = FontLoader.getFont(context, R.font.font_regular)
                val liteTextColor = context.getColor(R.color.lite_text_color)
                val semiBoldTypeface = FontLoader.getFont(context, R.font.font_semi_bold)
                val primaryColor = context.getColor(R.color.colorPrimary)
                val secondaryColor = context.getColor(R.color.secondaryColor)

                // The when does two jobs: it styles the three stage rows (secondaryList/list,
                // shimmer/progress, titleText/image), and it returns the pager's animation
                // resource. Status 90 to 110 makes stage one active. Status 120 or 130 marks stage
                // one done and animates stage two. Status 140 marks the first two done and
                // animates stage three. Any other status only sets the processing animation and
                // leaves the row styling from the previous emission.
                binding.pager.setAnimation(
                    when (it.info.statusId) {
                        90,
                        100,
                        110,
                         -> {
                            binding.secondaryList.setTypeface(semiBoldTypeface)
                            binding.secondaryList.setTextColor(primaryColor)
                            // For Arabic the active animation is turned 180 degrees so it runs
                            // right to left. Other languages reset it to 0, which undoes an
                            // earlier turn.
                            if (LanguageManager.getInstance().localeStore.getLocale().language == "ar")
                                binding.list.setRotation(180f)
                            else
                                binding.list.setRotation(0f)
                            binding.list.playAnimation()

                            binding.shimmer.setTypeface(regularTypeface)
                            binding.shimmer.setTextColor(liteTextColor)
                            // Resetting to frame 0 and pausing leaves each later stage showing its
                            // first frame, not wherever an earlier emission stopped it.
                            binding.progress.setProgress(0f)
                            binding.progress.pauseAnimation()

                            binding.titleText.setTypeface(regularTypeface)
                            binding.titleText.setTextColor(liteTextColor)
                            binding.image.setProgress(0f)
                            binding.image.pauseAnimation()

                            R.raw.order_tracking_processing_animation
                        }
                        // Each finished stage gets a static drawable in place of its paused
                        // animation.
                        120,
                        130,
                         -> {
                            binding.secondaryList.setTypeface(semiBoldTypeface)
                            binding.secondaryList.setTextColor(secondaryColor)
                            binding.list.pauseAnimation()
                            binding.list.setImageResource(R.drawable.order_tracking_completed_progress)

                            binding.shimmer.setTypeface(semiBoldTypeface)
                            binding.shimmer.setTextColor(primaryColor)
                            if (LanguageManager.getInstance().localeStore.getLocale().language == "ar")
                                binding.progress.setRotation(180f)
                            else
                                binding.progress.setRotation(0f)
                            binding.progress.playAnimation()

                            binding.titleText.setTypeface(regularTypeface)
                            binding.titleText.setTextColor(liteTextColor)
                            binding.image.setProgress(0f)
                            binding.image.pauseAnimation()

                            R.raw.order_tracking_preparing_animation
                        }
                        140 -> {
                            binding.secondaryList.setTypeface(semiBoldTypeface)
                            binding.secondaryList.setTextColor(secondaryColor)
                            binding.list.pauseAnimation()
                            binding.list.setImageResource(R.drawable.order_tracking_completed_progress)

                            binding.shimmer.setTypeface(semiBoldTypeface)
                            binding.shimmer.setTextColor(secondaryColor)
                            binding.progress.pauseAnimation()
                            binding.progress.setImageResource(R.drawable.order_tracking_completed_progress)

                            binding.titleText.setTypeface(semiBoldTypeface)
                            binding.titleText.setTextColor(primaryColor)
                            if (LanguageManager.getInstance().localeStore.getLocale().language == "ar")
                                binding.image.setRotation(180f)
                            else
                                binding.image.setRotation(0f)
                            binding.image.playAnimation()

                            R.raw.order_tracking_pick_up_animation
                        }
                        else -> R.raw.order_tracking_processing_animation
                    },
                )
                // Called after setAnimation so the chosen resource starts from the beginning.
                binding.pager.playAnimation()

                // A null status becomes 0. The map fragment's value is checked again below before
                // the store location is set.
                trackingMapFragment.orderStatus = it.info.statusId ?: 0

               // A null payable amount is formatted as 0.0 in the store country's currency.
               binding.panel.orderTotalTV.text = String.format(getString(R.string.order_total_pay),
                   CurrencyFormatter.formatCurrency(it.store.country.countryCode,
                       it.payment.amountPayable ?: 0.0))

               binding.panel.itemCountTV.text =
                   String.format(getString(R.string.number_of_order_items),
                       it.products.size.toString())

                // ordinal 1 is a scheduled order, ordinal 0 an immediate one
                when (it.info.bookingType.ordinal) {
                    1 -> {
                        // With no pickup time the text keeps its earlier value. Ordinals other
                        // than 0 and 1 change nothing.
                        it.info.pickupTime?.let { pickupTime ->
                            val pickupTimeFormatted =
                                DateFormatter.formatDate(pickupTime, "EEEE - HH:mm", it.store.timeZone)
                            binding.panel.orderTimeTV.text =
                                "${getString(
                                    R.string.scheduled_for,
                                )} $pickupTimeFormatted"
                        }
                    }
                    0 -> {
                        // A missing newAt shows the awaiting-payment text in amber in place of a
                        // date.
                        val newAt = it.info.newAt
                        if (newAt != null) {
                            binding.panel.orderTimeTV.text = DateFormatter.formatDate(newAt,
                                "EEEE - HH:mm", it.store.timeZone)
                        } else {
                            binding.panel.orderTimeTV.text = getString(R.string.awaiting_payment_confirmation)
                            binding.panel.orderTimeTV.setTextColor(Color.parseColor("#bf8300"))
                        }

                    }
                }

                // The courier panel needs both a courier and status 140. A courier on any other
                // status still gets the store panel, and call and message then go to the store.
                val deliveryPerson = it.deliveryPerson
                if (deliveryPerson != null && it.info.statusId == 140) {
                    isStoreDelivery = false
                   if (it.info.statusId == 140) {
                       // Called on every status 140 emission. The auth token and order number fall
                       // back to empty strings.
                       viewModel.observeDriverLocation(viewModel.session.getAuthToken().orEmpty(), it.info.number ?: "")
                   }

                   // A missing courier photo shows the placeholder. loadUrl receives the same
                   // placeholder drawable for both of its extra arguments.
                   deliveryPerson.image?.let { deliveryPersonImage ->
                       binding.panel.driverImg.loadUrl(
                           deliveryPersonImage,
                           R.drawable.img_driver_placeholder,
                           R.drawable.img_driver_placeholder,
                       )
                   } ?: run {
                       binding.panel.driverImg.setImageResource(R.drawable.img_driver_placeholder)
                   }

                   binding.panel.nameTV.text = deliveryPerson.name
                   binding.panel.descriptionTV.text = getString(R.string.your_courier)
                   // A null rating shows as zero stars.
                   binding.panel.ratingBar.setRating(deliveryPerson.rating?.toFloat() ?: 0f)

                   // Only the courier number changes here. storeContactNumber keeps the value from
                   // an earlier store-mode emission.
                   driverContactNumber = deliveryPerson.contactNumber ?: ""
               } else {
                    // Store mode fills the same name, photo and rating views with store data.
                    isStoreDelivery = true
                   it.store.image?.let { storeImage ->
                       binding.panel.driverImg.loadImage(
                           storeImage,
                       )
                   } ?: run {
                       binding.panel.driverImg.setImageResource(R.drawable.img_driver_placeholder)
                   }

                   binding.panel.nameTV.text = it.store.name
                    binding.panel.descriptionTV.text = getString(R.string.store)
                   binding.panel.ratingBar.setRating(it.store.averageRatings?.toFloat() ?: 0f)

                   storeContactNumber = it.store.contactNumber ?: ""
               }

               // A null order number leaves the order id text formatted with an empty string.
               binding.panel.orderIdTV.text = String.format(
                   getString(R.string.order_id),
                   it.info.number ?: "",
               )

               binding.panel.storeImg.loadUrl(
                   it.store.image,
                   R.drawable.ic_logo_placeholder,
                   R.drawable.ic_logo_placeholder,
               )
               binding.panel.storeNameTV.text = it.store.name

               // The container is hidden when hasAdditionalInfo is false. The text is still set,
               // so it stays current if the container shows later.
               binding.panel.additionalInstructionsContainer.visibility =
                if (it.hasAdditionalInfo()) {
                    VISIBLE
                } else {
                    GONE
                }
                binding.panel.additionalInstructionsTextView.text = it.additionalInfo

                // The currency code is set before the refill so new rows format prices with it.
                // notifyDataSetChanged redraws every row because the list is replaced in one go.
                productAdapter.currencyCode = it.store.country.countryCode
                productAdapter.orderProducts.clear()
                productAdapter.orderProducts.addAll(it.products)
                productAdapter.notifyDataSetChanged()

               binding.panel.addressFromName.text = it.store.name
               binding.panel.addressFromDescription.text = it.store.address
               binding.panel.addressToName.text = it.deliveryAddress.type.orEmpty()
               binding.panel.addressToDescription.text = it.deliveryAddress.address

               // A new adapter is built on each emission from the order's price items and payment
               // method description.
               binding.panel.summaryRecycler.adapter =
                    PriceItemAdapter(
                        requireContext(),
                        it.priceItems,
                        it.payment.paymentMethodDescription.orEmpty(),
                    )

               // The simplified tax invoice entry shows only when isInvoiceEnabled returns true.
               binding.panel.simplifiedTaxInvoiceTextView.visibility =
                    if (it.isInvoiceEnabled()) VISIBLE else GONE
               binding.panel.simplifiedTaxInvoiceTextView.setOnClickListener { }

               // Cancelling is offered only while the status is exactly 100.
               if (it.info.statusId == 100) {
                   binding.panel.cancelOrderBtn.visibility = VISIBLE
               } else {
                   binding.panel.cancelOrderBtn.visibility = GONE
               }

               // These coordinates come from the store, not the delivery address.
               val orderDeliveryAddressLat = it.store.lat
               val orderDeliveryAddressLng = it.store.lng

               // The store marker is refreshed on each emission except at status 140. A store with
               // a null latitude or longitude is skipped.
               if (trackingMapFragment.orderStatus != 140) {
                   if (orderDeliveryAddressLat != null && orderDeliveryAddressLng != null) {
                       trackingMapFragment.storeLatLng = LatLng(
                           orderDeliveryAddressLat.toDouble(),
                           orderDeliveryAddressLng.toDouble(),
                       )
                       trackingMapFragment.setStoreLocation(trackingMapFragment.storeLatLng!!)
                   }
               }

               val deliveryAddressLat = it.deliveryAddress.lat
               val deliveryAddressLng = it.deliveryAddress.lng

               // The delivery marker is placed only once. After deliveryLatLng is set, later
               // emissions leave it alone even if the address changes.
               if (trackingMapFragment.deliveryLatLng == null &&
                   deliveryAddressLat != null && deliveryAddressLng != null
               ) {
                   trackingMapFragment.deliveryLatLng = LatLng(
                       deliveryAddressLat.toDouble(),
                       deliveryAddressLng.toDouble(),
                   )
                   trackingMapFragment.setDeliveryLocation(trackingMapFragment.deliveryLatLng!!)
               }
           }

        }

       // Each non-null location feeds the marker; a null location is ignored.
       viewModel.driverLocationLiveData.observe(viewLifecycleOwner) { location ->
           location?.let {
               val latitude = it.latitude
               val longitude = it.longitude
               // Counts every update. It is reset only at the camera check below, which only the
               // animated path reaches.
               trackingMapFragment.updateCount++
               val currentDriverLatLng = trackingMapFragment.driverLatLng
               // The old driver position is kept as the previous one before the new position
               // overwrites it. The bearing below is worked out from this pair.
               if (currentDriverLatLng != null) {
                   trackingMapFragment.previousDriverLatLng =
                       LatLng(currentDriverLatLng.latitude, currentDriverLatLng.longitude)
               }
               val newDriverLatLng = LatLng(latitude, longitude)
               trackingMapFragment.driverLatLng = newDriverLatLng
               // Any overlay marker is removed on each driver update.
               trackingMapFragment.overlayMarker?.remove()
               trackingMapFragment.overlayMarker = null
               // Puts the delivery marker back if the map has none but the coordinates are known.
               if (trackingMapFragment.deliveryMarker == null) {
                   trackingMapFragment.deliveryLatLng?.let { deliveryLatLng ->
                       trackingMapFragment.setDeliveryLocation(deliveryLatLng)
                   }
               }

               val driverMarker = trackingMapFragment.driverMarker
               val previousLatLng = trackingMapFragment.previousDriverLatLng
               // The first update adds no marker directly. It registers a map-loaded callback that
               // adds it from markerOptions. If googleMap is null, nothing is registered.
               if (driverMarker == null) {
                   val markerLatLng = LatLng(latitude, longitude)
                   trackingMapFragment.driverLatLng = markerLatLng
                   val markerOptions = MarkerOptions()
                       .position(markerLatLng)
                       .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tracking))
                   trackingMapFragment.googleMap?.setOnMapLoadedCallback(
                       OnMapLoadedMarkerCallback(trackingMapFragment, markerOptions),
                   )
               } else if (previousLatLng == null) {
                   trackingMapFragment.previousDriverLatLng = newDriverLatLng
                   driverMarker.position = newDriverLatLng
               } else {
                   // The move is animated from the marker's current position to the new one over
                   // 1000 ms on the main looper, using an ease-in-out curve.
                   val startLatLng = driverMarker.position
                   val handler = Handler(Looper.getMainLooper())
                   val startTime = SystemClock.uptimeMillis()
                   val interpolator = AccelerateDecelerateInterpolator()
                   val latLngInterpolator = LatLngInterpolator()
                   handler.post(
                       MarkerAnimator(
                           startTime,
                           1000f,
                           interpolator,
                           driverMarker,
                           latLngInterpolator,
                           startLatLng,
                           newDriverLatLng,
                           handler,
                       ),
                   )

                   // A turn is tried only when the stored previous latitude differs from both the
                   // new latitude and the new longitude.
                   if (trackingMapFragment.previousDriverLatLng?.latitude != latitude) {
                       if (trackingMapFragment.previousDriverLatLng?.latitude != longitude) {
                           // bearing from the previous to the current driver position
                           val startLatitude = previousLatLng.latitude * 3.14159 / 180
                           val startLongitude = previousLatLng.longitude * 3.14159 / 180
                           val endLatitude = newDriverLatLng.latitude * 3.14159 / 180
                           val longitudeDelta = newDriverLatLng.longitude * 3.14159 / 180 - startLongitude
                           val y = Math.cos(endLatitude) * Math.sin(longitudeDelta)
                           val x = Math.sin(endLatitude) * Math.cos(startLatitude) -
                                   Math.cos(longitudeDelta) * (Math.cos(endLatitude) * Math.sin(startLatitude))
                           val bearing = ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360).toFloat()

                           val marker = trackingMapFragment.driverMarker
                           if (marker != null) {
                               // The flag is held in a BooleanRef so MarkerRotator can change it
                               // while it runs. A new turn starts only if the map fragment reports
                               // no turn in progress.
                               val isRotating = Ref.BooleanRef()
                               isRotating.element = trackingMapFragment.isRotating
                               if (!isRotating.element) {
                                   // Both handler and observer run on the main thread, so the
                                   // posted rotator starts only after this callback returns,
                                   // animating linearly over 1000 ms.
                                   val rotationHandler = Handler()
                                   val rotationStartTime = SystemClock.uptimeMillis()
                                   val startRotation = marker.rotation
                                   val linearInterpolator = LinearInterpolator()
                                   rotationHandler.post(
                                       MarkerRotator(
                                           isRotating,
                                           rotationStartTime,
                                           linearInterpolator,
                                           1000L,
                                           bearing,
                                           startRotation,
                                           marker,
                                           rotationHandler,
                                       ),
                                   )
                               }
                               // Copied back straight after posting, before the posted rotator has
                               // run.
                               trackingMapFragment.isRotating = isRotating.element
                           }
                       }
                   }

                   // The camera refits to the driver and delivery points only when the count
                   // equals cameraUpdateInterval. With an interval of 5, that is every fifth
                   // animated update.
                   if (trackingMapFragment.updateCount == trackingMapFragment.cameraUpdateInterval) {
                       trackingMapFragment.updateCount = 0
                       trackingMapFragment.updateCamera(
                           trackingMapFragment.driverLatLng,
                           trackingMapFragment.deliveryLatLng,
                       )
                   }
               }
           }
       }

       // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
       // call.
       binding.panel.callImg.setOnClickListener {
           if (isStoreDelivery) {
               startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$storeContactNumber")))
           } else {
               startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$driverContactNumber")))
           }
        }

       binding.panel.messageImg.setOnClickListener {
           // The conversation's partner is the one the panel shows: the store, or the courier.
           val shown = viewModel.orderLiveData.value ?: return@setOnClickListener
           // Missing chat ids, names and images become empty strings. The last two arguments pass
           // the shown role label and the "store" or "driver" tag to openChat.
           if (isStoreDelivery) {
               viewModel.openChat(shown.chat.store_chat_id.orEmpty(), shown.store.name.orEmpty(), shown.store.image.orEmpty(), getString(R.string.store), "store")
           } else {
               val courier = shown.deliveryPerson
               viewModel.openChat(shown.chat.driver_chat_id.orEmpty(), courier?.name.orEmpty(), courier?.image.orEmpty(), getString(R.string.your_courier), "driver")
           }
        }

       // The cancellation response itself is unused. Any emission only triggers another check of
       // the current order.
       viewModel.cancelledOrderLiveData.observe(viewLifecycleOwner) { cancelOrderResponse ->
           viewModel.checkOrder(order.id)
        }

       // The order id is read at tap time. The dialog is dismissed before cancelOrder runs, and
       // the result comes back through cancelledOrderLiveData.
       binding.panel.cancelOrderBtn.setOnClickListener {
           val orderId = order.id
           AlertDialogs.showConfirmation(
               context = requireActivity(),
               okAction = { dialog: Dialog ->
                   dialog.dismiss()
                   viewModel.cancelOrder(orderId)
               },
           ).show()
        }
    }
}
