/*
 * Packs the arguments for the navigation action from the top-up screen to the payment screen. The
 * action id names the destination. The arguments getter builds a new Bundle on every read, under
 * string keys that the receiving screen must read back by the same names.
 */
package wallet.topup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import java.io.Serializable

data class ActionTopUpFragmentToPaymentFragment(
    val order: Order?,
    val paymentLink: String,
    val orderId: Int,
    val isWallet: Boolean,
    val storeName: String
) : NavDirections {
    override val actionId: Int = R.id.action_topUpFragment_to_paymentFragment
    override val arguments: Bundle get() {
        val result = Bundle()
            // Order is stored as a Parcelable if its class implements that interface, and
            // otherwise as a Serializable. If it implements neither, reading the arguments throws.
            // A null order passes through whichever branch applies.
            if (Parcelable::class.java.isAssignableFrom(get.dukan.grocerydelivery.app.domain.model.customer.order.Order::class.java)) {
                result.putParcelable("order", this.order)
            } else if (Serializable::class.java.isAssignableFrom(get.dukan.grocerydelivery.app.domain.model.customer.order.Order::class.java)) {
                result.putSerializable("order", this.order as Serializable?)
            } else {
            throw UnsupportedOperationException(get.dukan.grocerydelivery.app.domain.model.customer.order.Order::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
            result.putString("paymentLink", this.paymentLink)
            result.putInt("orderId", this.orderId)
            result.putBoolean("isWallet", this.isWallet)
            result.putString("storeName", this.storeName)
        return result
    }
}
