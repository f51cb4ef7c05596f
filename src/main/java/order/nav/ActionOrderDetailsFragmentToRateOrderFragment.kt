/*
 * Navigation action from order details to the rate-order screen. It carries the order in the
 * argument Bundle under the key "order".
 */
package order.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import java.io.Serializable

data class ActionOrderDetailsFragmentToRateOrderFragment(val order: Order) : NavDirections {
    override val actionId: Int = R.id.action_orderDetailsFragment_to_rateOrderFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // Order's type is checked at runtime, preferring Parcelable and then Serializable. A type
        // implementing neither makes reading arguments throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
            result.putParcelable("order", this.order as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
            result.putSerializable("order", this.order as Serializable)
        } else {
            throw UnsupportedOperationException(Order::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
