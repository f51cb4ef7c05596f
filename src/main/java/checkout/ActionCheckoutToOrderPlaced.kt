/*
 * Builds the navigation action from checkout to the order placed screen. It carries the order id,
 * an optional Order and the store name. The order is stored either as a Parcelable or as a
 * Serializable, depending on what the Order class implements.
 */
package checkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import java.io.Serializable

data class ActionCheckoutToOrderPlaced(
    val orderId: Int,
    val order: Order?,
    val storeName: String
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_checkoutFragment_to_orderPlacedFragment
    }

    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putInt("orderId", orderId)
        // The branch is picked from Order's class, not from the runtime value. A null order is
        // stored as a null entry. If Order implements neither interface, reading arguments throws
        // instead of navigating.
        if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
            bundle.putParcelable("order", order as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
            bundle.putSerializable("order", order as Serializable?)
        } else {
            throw UnsupportedOperationException(
                Order::class.java.getName()
                        + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        bundle.putString("storeName", storeName)
        return bundle
    }

    /**
     * The label names the full fragment pair rather than this class.
     */
    override fun toString(): String {
        return "ActionCheckoutFragmentToOrderPlacedFragment(orderId=" + orderId +
                ", order=" + order + ", storeName=" + storeName + ")"
    }
}
