/*
 * Describes the navigation from the cart to the checkout screen, carrying the checkout response
 * and the request it belongs to. The navigation controller reads actionId to pick the destination
 * and arguments to build the Bundle that the checkout screen receives. Each read of arguments
 * builds a new Bundle and checks the two types again at runtime.
 */
package cart.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutResponse
import java.io.Serializable

/**
 * Both values are required, and as a data class two directions with equal values are equal.
 */
data class ActionCartToCheckout(
    val checkoutResponse: CheckoutResponse,
    val checkoutRequest: CheckoutRequestNew,
) : NavDirections {

    override val actionId: Int get() {
        return R.id.action_cartFragment2_to_checkoutFragment
    }

    /**
     * The keys "checkoutResponse" and "checkoutRequest" must match the names the checkout
     * destination reads, or its arguments will be missing there.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both Parcelable and Serializable
        // is always stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CheckoutResponse::class.java)) {
            result.putParcelable("checkoutResponse", this.checkoutResponse as Parcelable)
        } else
            if (Serializable::class.java.isAssignableFrom(CheckoutResponse::class.java)) {
                result.putSerializable("checkoutResponse", this.checkoutResponse as Serializable)
            } else {
                // This throws when arguments is read during navigation, not when the direction is
                // created, so a type that implements neither fails only at the moment of
                // navigating.
                throw UnsupportedOperationException(
                    CheckoutResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        // The request goes through the same check and order as the response: Parcelable, then
        // Serializable, else an exception.
        if (Parcelable::class.java.isAssignableFrom(CheckoutRequestNew::class.java)) {
            result.putParcelable("checkoutRequest", this.checkoutRequest as Parcelable)
        } else
            if (Serializable::class.java.isAssignableFrom(CheckoutRequestNew::class.java)) {
                result.putSerializable("checkoutRequest", this.checkoutRequest as Serializable)
            } else {
                throw UnsupportedOperationException(
                    CheckoutRequestNew::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        return result
    }

    override fun toString(): String {
        return "ActionCartFragment2ToCheckoutFragment(checkoutResponse=$checkoutResponse, checkoutRequest=$checkoutRequest)"
    }
}
