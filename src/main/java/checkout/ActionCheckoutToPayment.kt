/*
 * Builds the navigation action from checkout to the payment screen. It carries the optional Order,
 * the payment link, the order id, the wallet flag and the store name. Every read of arguments
 * builds a fresh Bundle, with the same Parcelable-or-Serializable choice for the order as the
 * order placed action.
 */
package checkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import java.io.Serializable

data class ActionCheckoutToPayment(
    val order: Order?,
    val paymentLink: String,
    val orderId: Int,
    val isWallet: Boolean,
    val storeName: String
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_checkoutFragment_to_paymentFragment
    }

    override val arguments: Bundle get() {
        val bundle = Bundle()
        // Chosen by Order's declared class, so every instance takes the same branch. A null order
        // is still written under the "order" key. If Order implements neither interface, the
        // getter throws UnsupportedOperationException.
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
        // The remaining values are plain Bundle types written under their property names, so they
        // need no type check.
        bundle.putString("paymentLink", paymentLink)
        bundle.putInt("orderId", orderId)
        bundle.putBoolean("isWallet", isWallet)
        bundle.putString("storeName", storeName)
        return bundle
    }

    override fun toString(): String {
        return "ActionCheckoutFragmentToPaymentFragment(order=" + order +
                ", paymentLink=" + paymentLink + ", orderId=" + orderId +
                ", isWallet=" + isWallet + ", storeName=" + storeName + ")"
    }
}
