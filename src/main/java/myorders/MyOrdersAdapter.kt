/*
 * Shows the entries of the mutable orders list as order cards. Each card shows the store name and
 * image, the delivery address, the formatted amount, and the status text coloured by status code,
 * plus the date and time unless the order awaits payment. onCreateViewHolder inflates the card and
 * finds each child view by id, throwing if one is missing, and onBindViewHolder fills the binding.
 * Taps leave through two callbacks, onOrderClick and onHelpClick, and a tap on the card fires one
 * or the other depending on whether the order awaits payment.
 */
package myorders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dallevik.core.enum_.OrderBookingType
import com.dallevik.core.util.order.OrderStatus
import app.listeners.DateFormatter
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.MyOrder
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderProduct
import image.ImageLoader
import app.util.CurrencyFormatter

/**
 * orders is public and mutable, and getItemCount and onBindViewHolder read it directly, so a
 * change to it shows only after the matching RecyclerView notify call.
 */
class MyOrdersAdapter(
    private val context: Context,
    val orders: MutableList<MyOrder> = ArrayList(),
    private val onOrderClick: (orderId: Int,orderStatus:Int) -> Unit,
    private val onHelpClick: (orderId: Int, orderNumber: String, products: List<OrderProduct>, countryIsoCode: String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class OrderViewHolder(val binding: ItemMyOrderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_order, parent, false)
        // missingId holds the id of the child view looked up last, for the error message
        var missingId = R.id.awaitingPaymentLabelTV
        run {
            // Before each lookup below, missingId is set to that lookup's id, so the throw after
            // the run block names the first child that was not found.
            val awaitingPaymentLabelTV = ViewBindings.findChildViewById(view, R.id.awaitingPaymentLabelTV) as TextView? ?: return@run
            missingId = R.id.headerContainer
            val headerContainer = ViewBindings.findChildViewById(view, R.id.headerContainer) as LinearLayout? ?: return@run
            missingId = R.id.needHelpTextView
            val needHelpTextView = ViewBindings.findChildViewById(view, R.id.needHelpTextView) as TextView? ?: return@run
            missingId = R.id.orderAddressTV
            val orderAddressTV = ViewBindings.findChildViewById(view, R.id.orderAddressTV) as TextView? ?: return@run
            missingId = R.id.orderDateTV
            val orderDateTV = ViewBindings.findChildViewById(view, R.id.orderDateTV) as TextView? ?: return@run
            missingId = R.id.orderStatusTV
            val orderStatusTV = ViewBindings.findChildViewById(view, R.id.orderStatusTV) as TextView? ?: return@run
            missingId = R.id.orderTimeTV
            val orderTimeTV = ViewBindings.findChildViewById(view, R.id.orderTimeTV) as TextView? ?: return@run
            missingId = R.id.orderTotalPayTV
            val orderTotalPayTV = ViewBindings.findChildViewById(view, R.id.orderTotalPayTV) as TextView? ?: return@run
            missingId = R.id.pinImg
            val pinImg = ViewBindings.findChildViewById(view, R.id.pinImg) as ImageView? ?: return@run
            missingId = R.id.separator
            val separator = ViewBindings.findChildViewById(view, R.id.separator) as View? ?: return@run
            missingId = R.id.separator1
            val separator1 = ViewBindings.findChildViewById(view, R.id.separator1) as View? ?: return@run
            missingId = R.id.storeImg
            val storeImg = ViewBindings.findChildViewById(view, R.id.storeImg) as ImageView? ?: return@run
            missingId = R.id.storeNameTV
            val storeNameTV = ViewBindings.findChildViewById(view, R.id.storeNameTV) as TextView? ?: return@run
            // Reached only when all thirteen child lookups succeed; if the root is not a
            // ConstraintLayout, the cast throws ClassCastException.
            return OrderViewHolder(
                ItemMyOrderBinding(
                    view as ConstraintLayout, awaitingPaymentLabelTV, headerContainer,
                    needHelpTextView, orderAddressTV, orderDateTV, orderStatusTV, orderTimeTV,
                    orderTotalPayTV, pinImg, separator, separator1, storeImg, storeNameTV
                )
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myOrder = orders[position]
        with(holder as OrderViewHolder) {
            binding.storeNameTV.text = myOrder.storeName
            binding.orderAddressTV.text = myOrder.deliveryAddress
            ImageLoader.load(binding.storeImg, myOrder.storeImage, R.drawable.ic_logo_placeholder, R.drawable.ic_logo_placeholder)
            // A null amountPayable is formatted as 0.0 with the order's countryIsoCode, so the
            // view never keeps a previous row's amount.
            binding.orderTotalPayTV.text =
                CurrencyFormatter.formatCurrency(myOrder.countryIsoCode, myOrder.amountPayable?.toDouble() ?: 0.0)
            binding.orderStatusTV.text = myOrder.statusName
            // The colour is picked by raw status code, separately from the enum check below. Codes
            // 151 and 152 take the order_status_cancelled colour, 120 takes preparing, 150 takes
            // completed, and any other code takes the default text colour, so every bind sets a
            // colour.
            binding.orderStatusTV.setTextColor(
             when (myOrder.status.code){
                   151, 152 -> ContextCompat.getColor(context, R.color.order_status_cancelled)
                   120 -> ContextCompat.getColor(context, R.color.order_status_preparing)
                   150 -> ContextCompat.getColor(context, R.color.order_status_completed)
                   else -> ContextCompat.getColor(context, R.color.default_text_color)
               }
            )
            // Both branches set all three visibilities. A row that last showed an awaiting-payment
            // order and is rebound to another order would otherwise keep its date and time hidden.
            when (myOrder.status) {
                OrderStatus.AWAITING_PAYMENT -> {
                    binding.orderDateTV.visibility = View.GONE
                    binding.orderTimeTV.visibility = View.GONE
                    binding.awaitingPaymentLabelTV.visibility = View.VISIBLE
                }
                else -> {
                    binding.orderDateTV.visibility = View.VISIBLE
                    binding.orderTimeTV.visibility = View.VISIBLE
                    binding.awaitingPaymentLabelTV.visibility = View.GONE
                    // Clearing first means the cases skipped below end up empty instead of keeping
                    // text from the order this row last showed.
                    binding.orderDateTV.text = ""
                    binding.orderTimeTV.text = ""
                    // Express orders use newAt and book-later orders use pickupTime, both split in
                    // the store's time zone; other booking types leave both views empty.
                    when (myOrder.bookingType) {
                        // A null timestamp leaves both the date and time views empty.
                        OrderBookingType.INSTANT -> if (myOrder.newAt != null) {
                            val splitDateTime = DateFormatter.splitDateTime(
                                myOrder.newAt!!, myOrder.storeTimeZone)
                            binding.orderDateTV.text = splitDateTime.first
                            binding.orderTimeTV.text = splitDateTime.second
                        }
                        OrderBookingType.SCHEDULED -> if (myOrder.pickupTime != null) {
                            val splitDateTime = DateFormatter.splitDateTime(
                                myOrder.pickupTime!!,
                                 myOrder.storeTimeZone)
                            binding.orderDateTV.text = splitDateTime.first
                            binding.orderTimeTV.text = splitDateTime.second
                        }
                        else -> {}
                    }
                }
            }
            // Tapping the card of an awaiting-payment order goes to onHelpClick with its products
            // instead of to order details. Any other status sends the order id and its numeric
            // status code to onOrderClick.
            binding.root.setOnClickListener {
                if(myOrder.status == OrderStatus.AWAITING_PAYMENT)
                    // A null orderNumber, products or countryIsoCode is passed as an empty string
                    // or list, so the callback always receives non-null values.
                    onHelpClick(
                        myOrder.id, myOrder.orderNumber.orEmpty(),
                        myOrder.products.orEmpty(),
                        myOrder.countryIsoCode.orEmpty()
                    )
                else onOrderClick(myOrder.id, myOrder.status.code)
            }
            // needHelpTextView calls onHelpClick whatever the status. setOnClickListener replaces
            // the listener from the previous bind, so each tap uses the order shown now.
            binding.needHelpTextView.setOnClickListener {
                onHelpClick(
                    myOrder.id, myOrder.orderNumber.orEmpty(),
                    myOrder.products.orEmpty(),
                    myOrder.countryIsoCode.orEmpty())
            }
        }
    }

    override fun getItemCount() = orders.size
}
