/*
 * Navigation directions from the payment screen to the order-placed screen, packing orderId, order
 * and storeName into a fresh Bundle under those exact key names each time arguments is read.
 */
package payment.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import java.io.Serializable

data class ActionPaymentFragmentToOrderPlacedFragment(
    val orderId: Int,
    val order: Order?,
    val storeName: String
) : NavDirections {
    override val actionId: Int = R.id.action_paymentFragment_to_orderPlacedFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putInt("orderId", orderId)
        // The check is on Order's class, not on the value: Parcelable is tried before
        // Serializable, and if Order implements neither, reading arguments throws
        // UnsupportedOperationException even when order is null.
        if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
            result.putParcelable("order", order as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
            result.putSerializable("order", order as Serializable?)
        } else {
            throw UnsupportedOperationException(Order::class.java.name + " must"
                    + " implement Parcelable or Serializable or must be an"
                    + " Enum.")
        }
        result.putString("storeName", storeName)
        return result
    }
}
