/*
 * Drives the checkout screen. It inflates the layout into a FormBinding, seeds the view model from
 * the navigation arguments on first load, and renders the address, delivery schedule, price lines,
 * payment methods and wallet balance. Later changes come in three ways: LiveData observers from
 * the view model, NYBus address events, and the time picker callback. State that must outlive the
 * view, such as the request, the chosen delivery date and the selected payment method, is kept in
 * the view model. onCreateView must set binding before onViewCreated reads it, and the bus
 * channels registered in onViewCreated are unregistered in onDestroy.
 */
package get.dukan.grocerydelivery.app.presentation.view.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.nybus.NYBus
import checkout.CheckoutClickListener
import checkout.CheckoutFragmentArgs
import checkout.PaymentMethodAdapter
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import common.AlertDialogs
import app.util.CurrencyFormatter
import app.listeners.DateFormatter
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.wallet.Wallet
import get.dukan.grocerydelivery.app.presentation.util.FirebaseHelper
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import java.io.IOException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import cart.nav.PriceItemAdapter
import com.fastaccess.datetimepicker.callback.TimePickerCallback
import com.fastaccess.datetimepicker.callback.DatePickerCallback
import com.mindorks.nybus.annotation.Subscribe
import app.ui.binding.FormBinding
import app.ui.binding.ToolbarBinding

class CheckoutFragment : BaseFragment(),
    TimePickerCallback, DatePickerCallback {
    /**
     * Scoped through Koin, so the request, delivery date and selected payment method held here
     * survive the fragment's view being rebuilt.
     */
    val viewModel: CheckoutViewModel by viewModel()
    val navArgs: CheckoutFragmentArgs by navArgs()

    /**
     * Created in onViewCreated; the priceItems observer below reads its items list, so it must
     * exist before that observer fires.
     */
    private lateinit var priceAdapter: PriceItemAdapter
    /**
     * Also created in onViewCreated, before updateWalletBalance and the paymentMethods observer
     * use it.
     */
    private lateinit var paymentMethodAdapter: PaymentMethodAdapter
    /**
     * Set only inside the run block of onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FormBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_checkout, container, false)
        // Looks up every child view in order; the first one that is missing is reported.
        var missingId = R.id.additionalInstructionsET
        run {
            val additionalInstructionsET =
                ViewBindings.findChildViewById(view, R.id.additionalInstructionsET) as EditText? ?: return@run
            missingId = R.id.additionalInstructionsTitle
            val additionalInstructionsTitle =
                ViewBindings.findChildViewById(view, R.id.additionalInstructionsTitle) as TextView? ?: return@run
            missingId = R.id.addressErrorContainer
            val addressErrorContainer =
                ViewBindings.findChildViewById(view, R.id.addressErrorContainer) as LinearLayout? ?: return@run
            missingId = R.id.addressErrorTV
            val addressErrorTV = ViewBindings.findChildViewById(view, R.id.addressErrorTV) as TextView? ?: return@run
            missingId = R.id.addressNameTV
            val addressNameTV = ViewBindings.findChildViewById(view, R.id.addressNameTV) as TextView? ?: return@run
            missingId = R.id.addressTypeTV
            val addressTypeTV = ViewBindings.findChildViewById(view, R.id.addressTypeTV) as TextView? ?: return@run
            missingId = R.id.changeAddressBtn
            val changeAddressBtn = ViewBindings.findChildViewById(view, R.id.changeAddressBtn) as TextView? ?: return@run
            missingId = R.id.clockImg
            val clockImg = ViewBindings.findChildViewById(view, R.id.clockImg) as ImageView? ?: return@run
            missingId = R.id.deliveryAddressTitle
            val deliveryAddressTitle =
                ViewBindings.findChildViewById(view, R.id.deliveryAddressTitle) as TextView? ?: return@run
            missingId = R.id.deliveryTimeContainer
            val deliveryTimeContainer =
                ViewBindings.findChildViewById(view, R.id.deliveryTimeContainer) as LinearLayout? ?: return@run
            missingId = R.id.editAddressTV
            val editAddressTV = ViewBindings.findChildViewById(view, R.id.editAddressTV) as TextView? ?: return@run
            missingId = R.id.inCompleteAddressContainer
            val inCompleteAddressContainer =
                ViewBindings.findChildViewById(view, R.id.inCompleteAddressContainer) as LinearLayout? ?: return@run
            missingId = R.id.placeOrderBtn
            val placeOrderBtn = ViewBindings.findChildViewById(view, R.id.placeOrderBtn) as Button? ?: return@run
            missingId = R.id.priceDetailsContainer
            val priceDetailsContainer =
                ViewBindings.findChildViewById(view, R.id.priceDetailsContainer) as ConstraintLayout? ?: return@run
            missingId = R.id.recyclerPaymentMethods
            val recyclerPaymentMethods =
                ViewBindings.findChildViewById(view, R.id.recyclerPaymentMethods) as RecyclerView? ?: return@run
            missingId = R.id.recyclerPrice
            val recyclerPrice = ViewBindings.findChildViewById(view, R.id.recyclerPrice) as RecyclerView? ?: return@run
            missingId = R.id.scheduleDeliveryBtn
            val scheduleDeliveryBtn =
                ViewBindings.findChildViewById(view, R.id.scheduleDeliveryBtn) as TextView? ?: return@run
            missingId = R.id.scheduleTimeDescriptionTV
            val scheduleTimeDescriptionTV =
                ViewBindings.findChildViewById(view, R.id.scheduleTimeDescriptionTV) as TextView? ?: return@run
            missingId = R.id.scheduleTimeTitleTV
            val scheduleTimeTitleTV =
                ViewBindings.findChildViewById(view, R.id.scheduleTimeTitleTV) as TextView? ?: return@run
            missingId = R.id.tagsContainer
            val tagsContainer = ViewBindings.findChildViewById(view, R.id.tagsContainer) as RelativeLayout? ?: return@run
            missingId = R.id.toolbar
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar) ?: return@run
            // The toolbar is an included layout, so it gets its own nested binding rather than a
            // single view.
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            // The cast requires the layout's root to be a CoordinatorLayout; any other root type
            // throws ClassCastException here.
            binding = FormBinding(
                view as CoordinatorLayout,
                additionalInstructionsET, additionalInstructionsTitle, addressErrorContainer,
                addressErrorTV, addressNameTV, addressTypeTV, changeAddressBtn, clockImg,
                deliveryAddressTitle, deliveryTimeContainer, editAddressTV,
                inCompleteAddressContainer, placeOrderBtn, priceDetailsContainer,
                recyclerPaymentMethods, recyclerPrice, scheduleDeliveryBtn,
                scheduleTimeDescriptionTV, scheduleTimeTitleTV, tagsContainer, toolbarBinding
            )
            // Returning here skips the throw below, which is reached only when some lookup came
            // back null.
            return binding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // Unregisters both channels that onViewCreated registered, so the address handlers stop
        // receiving events once the fragment is gone.
        NYBus.get().unregister(this, "ADDRESS_CHANNEL")
        NYBus.get().unregister(this, "CLEAR_ADDRESS_CHANNEL")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeProgress(viewModel)
        NYBus.get().register(this, "ADDRESS_CHANNEL")
        NYBus.get().register(this, "CLEAR_ADDRESS_CHANNEL")

        // The arguments are copied into the view model only while hasLoaded is false, so a
        // recreated view does not overwrite an address or date already changed on this screen.
        if (!viewModel.hasLoaded) {
            viewModel.request = navArgs.checkoutRequest
            viewModel.request?.let { request ->
                val address = request.address
                // An address carried in the request wins; the one in preferenceStore is used only
                // when the request has none.
                request.address = address ?: viewModel.preferenceStore.getAddress()
            }

            viewModel.updateCheckoutLiveDataState(navArgs.checkoutResponse)
            // The wallet is requested only when the cart store has a currency code; otherwise no
            // balance is fetched.
            viewModel.getCartStore()?.currencyCode?.let { viewModel.getWallet(it) }
        }

        binding.toolbar.apply {
            toolbarTitle.text = getString(R.string.checkout)
        }

        // A date chosen earlier through onTimeSet is restored from the view model; otherwise the
        // default text depends on whether the store is open.
        val deliveryDate = viewModel.deliveryDate
        if (deliveryDate != null) {
            showScheduledTime(deliveryDate)
        } else {
            with(binding) {
                labelText.text = getString(R.string.schedule)
                // An open store offers immediate delivery and shows the cart's delivery time when
                // there is one. A closed store asks the user to pick a time.
                if (navArgs.checkoutResponse.storeIsOpen) {
                    footerText.text = getString(R.string.deliver_now)
                    val deliveryTime = viewModel.getCartStore()?.deliveryTime
                    if (deliveryTime != null) {
                        valueText.text = deliveryTime
                        valueText.visibility = View.VISIBLE
                    } else {
                        valueText.visibility = View.GONE
                    }
                } else {
                    footerText.text = getString(R.string.delivery_schedule)
                    valueText.text = getString(R.string.select_delivery_time)
                    valueText.visibility = View.VISIBLE
                }
            }
        }

        // The adapter gets a mutable copy, so the priceItems observer can clear and refill it
        // without touching the list held by the LiveData.
        priceAdapter =
            PriceItemAdapter(requireContext(), viewModel.priceItems.value!!.toMutableList())
        with(binding) {
            historyList.adapter = priceAdapter
            // A null addressMissing counts as false, which hides the missing-address section.
            bodyLayout.visibility =
                if (viewModel.addressMissing.value == true)
                    View.VISIBLE
                else
                    View.GONE
            headerLayout.visibility =
                if (viewModel.deliveryAddressError.value?.isNotEmpty()!!) View.VISIBLE else View.GONE
            titleText.text = viewModel.deliveryAddressError.value ?: ""
            subtitleText.text = viewModel.addressDescription.value
            detailText.visibility =
                if (viewModel.customerName.value.isNullOrEmpty()) View.GONE else View.VISIBLE
            detailText.text = viewModel.customerName.value
            viewModel.getCartStore()?.let {
                // The button label formats the response's totalPay with the store's country code,
                // not with the view model's totalPay.
                actionButton.text = String.format(
                    getString(R.string.place_order),
                    CurrencyFormatter.formatCurrency(
                        it.countryCode,
                        navArgs.checkoutResponse.totalPay
                    )
                )
            }
        }


        // The lambda runs when a payment method is picked. It reveals the order button, stores the
        // method in the view model and logs an add_payment_info analytics event.
        paymentMethodAdapter =
            PaymentMethodAdapter(
                requireContext(), viewModel.paymentMethods.value!!.toMutableList()
            ) { method ->
                binding.actionButton.visibility = View.VISIBLE
                viewModel.selectedPaymentMethod = method
                val items = viewModel.cartItems.value
                // A missing total is logged as 0.0 instead of leaving out the value field.
                val subtotal = viewModel.totalPay ?: 0.0
                val store = viewModel.getCartStore()
                val paymentType = method.name
                val storeId = store?.vendorId
                val currencyCode = store?.currencyCode
                val bundle = Bundle()
                val analyticsItems = ArrayList<FirebaseHelper.AnalyticsItem>()
                // One analytics item is built per cart item, so three cart items give three item
                // bundles. A null cart list gives an empty array.
                items?.forEach { cartItem ->
                    val item = FirebaseHelper.AnalyticsItem()
                    // Concatenating with an empty string turns productId into its string form.
                    item.itemId = "" + cartItem.productId
                    item.itemName = cartItem.name
                    item.itemCategory = cartItem.categoryId
                    item.variant = cartItem.variantName
                    item.price = cartItem.priceAfterDiscount
                    item.quantity = cartItem.quantity
                    item.vendorId = storeId
                    analyticsItems.add(item)
                }
                val itemBundles = Array(analyticsItems.size) { index ->
                    FirebaseHelper.getItemBundle(analyticsItems[index], isCheckout = false)
                }
                bundle.putString("payment_type", paymentType)
                bundle.putString("currency", currencyCode)
                bundle.putDouble("value", subtotal)
                bundle.putParcelableArray("items", itemBundles)
                FirebaseHelper.logEvent("add_payment_info", bundle)
            }
        with(binding) {
            itemList.layoutManager = LinearLayoutManager(requireContext())
            // Re-marks the method chosen before the view was rebuilt, so the selection stays
            // visible after returning to this screen.
            viewModel.selectedPaymentMethod?.let {
                paymentMethodAdapter.selectedMethod = it
                paymentMethodAdapter.notifyDataSetChanged()
            }
            itemList.adapter = paymentMethodAdapter
        }

        // Applies a wallet already loaded before this view existed; later values arrive through
        // the wallet observer.
        viewModel.wallet.value?.let { updateWalletBalance(it) }

        binding.toolbar.backImage.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.summaryText.setOnClickListener {
            findNavController().navigate(CheckoutFragmentDirections.openSelectAddressScreen())
        }

        binding.infoText.setOnClickListener {
            findNavController().navigate(CheckoutFragmentDirections.openContactScreen())
        }

        // The tapped view is handed to a new CheckoutClickListener bound to this fragment, and
        // that class handles the tap.
        binding.labelText.setOnClickListener {
            CheckoutClickListener(this, 3).onClick(it)
        }

        binding.actionButton.setOnClickListener {
            CheckoutClickListener(this, 4).onClick(it)
        }

        // Stops the parent from taking the touch stream while the price list is touched, so the
        // list can scroll inside it. Returning false leaves the event for the list's own handling.
        binding.historyList.setOnTouchListener { touchedView, _ ->
            touchedView.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        binding.summaryText.setOnClickListener {
            CheckoutClickListener(this, 2).onClick(it)
        }


        viewModel.error.observe(viewLifecycleOwner) { error ->
            try {
                // Each error opens a confirmation dialog. If building the dialog fails, for
                // example because requireContext throws once the fragment is detached, the failure
                // is logged instead of crashing.
                AlertDialogs.createConfirmationDialog(
                    requireContext(),
                    message = error.message,
                    onConfirm = {
                        try {
                            // Leaves the screen after connection or server failures
                            if (error is UnknownHostException
                                || error is IOException
                                || error is IllegalStateException
                                || error is NotFoundException
                                || error is ServerException
                            ) {
                                findNavController().navigateUp()
                            }

                        } catch (e: Exception) {
                        }
                    }).show()
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        viewModel.navigation.observe(viewLifecycleOwner) { event ->
            try {
                // Each navigation event from the view model goes through the NavController, and
                // any navigation failure is logged.
                findNavController().navigate(event)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        // The adapter's list is refilled in place and fully redrawn, so the adapter instance
        // itself never changes.
        viewModel.priceItems.observe(viewLifecycleOwner) { items ->
            priceAdapter.items.clear()
            priceAdapter.items.addAll(items)
            priceAdapter.notifyDataSetChanged()
        }

        viewModel.addressMissing.observe(viewLifecycleOwner) { isMissing ->
            binding.bodyLayout.visibility =
                if (isMissing)
                    View.VISIBLE
                else
                    View.GONE
        }

        viewModel.deliveryAddressError.observe(viewLifecycleOwner) { error ->
            if (error.isNotEmpty()) {
                binding.headerLayout.visibility = View.VISIBLE
                binding.titleText.text = error
            } else {
                binding.headerLayout.visibility = View.GONE
            }
        }

        // Promo code errors are not shown on this screen
        viewModel.promoCodeError.observe(viewLifecycleOwner) {
        }

        // Payment methods are replaced the same way as price items, refilling the adapter list in
        // place.
        viewModel.paymentMethods.observe(viewLifecycleOwner) { paymentMethods ->
            paymentMethodAdapter.methods.clear()
            paymentMethodAdapter.methods.addAll(paymentMethods)
            paymentMethodAdapter.notifyDataSetChanged()
        }

        viewModel.wallet.observe(viewLifecycleOwner) { wallet ->
            updateWalletBalance(wallet)
        }

        viewModel.addressDescription.observe(viewLifecycleOwner) {
            binding.subtitleText.text = it
        }

        // On updates the name is wrapped in the checkout_address_type string, and it is hidden
        // when empty.
        viewModel.customerName.observe(viewLifecycleOwner) { customerName ->
            if (customerName.isEmpty()) {
                binding.detailText.visibility = View.GONE
            } else {
                binding.detailText.visibility = View.VISIBLE
            }
            binding.detailText.text =
                String.format(getString(R.string.checkout_address_type), customerName)
        }
    }

    /**
     * Only timePosition is read. Its calendar fields, taken in the device zone, are copied onto a
     * calendar in the store's zone, so a picked 14:30 means 14:30 store time.
     */
    override fun onTimeSet(dayPosition: Long, timePosition: Long) {
        var isValidSelection = true
        val calendar: Calendar = Calendar.getInstance()

        calendar.time = Date(timePosition)
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val dayOfMonth: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val hourOfDay: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val minuteOfHour: Int = calendar.get(Calendar.MINUTE)

        // The time zone comes from the cart store's timezone string, and showScheduledTime formats
        // the result in that same zone.
        val deliveryCalendar =
            Calendar.getInstance(TimeZone.getTimeZone(viewModel.getCartStore()?.timezone))
        deliveryCalendar.set(Calendar.YEAR, year)
        deliveryCalendar.set(Calendar.MONTH, month)
        deliveryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        deliveryCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        deliveryCalendar.set(Calendar.MINUTE, minuteOfHour)

        val newTime = deliveryCalendar.time

        // The slot must be strictly later than one hour from now. At 10:00, 11:00 is rejected and
        // 11:01 is accepted. The check uses the store-zone instant that is stored.
        val minimumDate = Calendar.getInstance()
        minimumDate.add(Calendar.HOUR, 1)
        if (!newTime.after(minimumDate.time)) {
            Toast.makeText(requireActivity(), getString(R.string.invalidPickupTime), Toast.LENGTH_LONG).show()
            isValidSelection = false
        }
        // Only a slot that passes the check is saved and shown; a rejected one leaves the previous
        // deliveryDate and its text in place.
        if (isValidSelection) {
            // Saved in the view model so that the restore step in onViewCreated can show the date
            // again after the view is rebuilt.
            viewModel.deliveryDate = deliveryCalendar.time
            showScheduledTime(deliveryCalendar.time)
        }
    }

    override fun onDateSet(time: Long) {
    }

    /**
     * Without a cart store there is no country code to format with, so nothing is updated.
     */
    private fun updateWalletBalance(wallet: Wallet) {
        val store = viewModel.getCartStore() ?: return
        val countryCode = store.countryCode
        val balance = wallet.balance
        // Every method whose name contains "wallet" (case-sensitive) gets its row redrawn. With
        // methods card and wallet, only index 1 is refreshed. walletNote is a single adapter
        // field, so all matching rows share one text.
        paymentMethodAdapter.methods.forEachIndexed { index, method ->
            if (method.name.contains("wallet")) {
                paymentMethodAdapter.walletNote = CurrencyFormatter.formatCurrency(countryCode, balance)
                paymentMethodAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Switches the schedule row to its changeable state and shows the date in the store's time
     * zone.
     */
    private fun showScheduledTime(scheduledTime: Date) {
        binding.valueText.visibility = View.VISIBLE
        binding.labelText.text = getString(R.string.change)
        binding.footerText.text = getString(R.string.delivery_schedule)
        binding.valueText.text = DateFormatter.formatDate(scheduledTime, "dd/MM/yyy - HH:mm", viewModel.getCartStore()?.timezone)
    }

    @Subscribe(channelId = "ADDRESS_CHANNEL")
    fun onAddressChanged(address: Address) {
        val id = address.id
        if (id != null) {
            viewModel.request?.addressId = id
            viewModel.request?.address = address
            viewModel.changeAddress()
        } else {
            viewModel.addressMissing.postValue(true)
        }
    }

    @Subscribe(channelId = "CLEAR_ADDRESS_CHANNEL")
    fun onAddressDeleted(addressId: String) {
        if (addressId == viewModel.request?.addressId.toString()) {
            viewModel.request?.addressId = null
            val address = viewModel.request?.address
            if (address != null) {
                // The address is kept, but its id, type, name and description are cleared before
                // it is saved, so the saved address is no longer tied to the deleted record.
                address.id = null
                address.addressType = null
                address.addressName = null
                address.description = null
                viewModel.addressRepository.save(address)
            }
            // clearAddress runs only when the deleted id matches the request's address; deletions
            // of other addresses are ignored.
            viewModel.clearAddress()
        }
    }
}
