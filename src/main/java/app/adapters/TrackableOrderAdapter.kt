/*
 * Lists trackable customer orders in a RecyclerView, binding each CustomerTrackableOrderResponse
 * in the public orders list to a SimpleMenuBinding card that shows a status animation, the store
 * name and the status name.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.order.SimpleMenuBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.home.CustomerTrackableOrderResponse

class TrackableOrderAdapter(
    context: Context,
    val orders: MutableList<CustomerTrackableOrderResponse> = arrayListOf(),
    private val onOrderClick: (Int) -> Unit
) : RecyclerView.Adapter<OrderViewHolder>() {

    override fun getItemCount(): Int = orders.size

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        with(holder) {
            with(orders[position]) {
                binding.orderProgressIcon.apply {
                    setAnimation(
                        when (status) {
                            90, 100, 110 -> R.raw.order_state_processing
                            120, 130 -> R.raw.order_state_preparing
                            140 -> R.raw.order_state_delievering
                            else -> R.raw.order_state_processing
                        }
                    )
                }
                binding.storeNameTextView.text = storeName
                binding.orderDeliveryStatusTextView.text = statusName
                // Only the live-track text is clickable, and it passes the order's id, not the row
                // position, to onOrderClick.
                binding.liveTrackTextView.setOnClickListener { onOrderClick(orderId) }
            }

        }
    }

    // Inflate the layout for each item in the list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OrderViewHolder(
        SimpleMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}

class OrderViewHolder(val binding: SimpleMenuBinding) :
    RecyclerView.ViewHolder(binding.cardView)
