/*
 * Rebuilds the rate-order screen's navigation arguments from a Bundle, extracting a required
 * non-null Order.
 */
package rateorder.listeners

import android.os.Bundle
import android.os.Parcelable
import addressedit.NavArgsHelper
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import java.io.Serializable

data class RateOrderFragmentArgs(
    val order: Order
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RateOrderFragmentArgs {
            // A missing key and a key present with a null value raise different exceptions, so the
            // key is checked before the value.
            if (!NavArgsHelper.containsArgument(RateOrderFragmentArgs::class.java, bundle, "order")) {
                throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
            }
            // Only Parcelable or Serializable types can be read back from a Bundle, so any other
            // Order type fails here with UnsupportedOperationException.
            if (!Parcelable::class.java.isAssignableFrom(Order::class.java) &&
                !Serializable::class.java.isAssignableFrom(Order::class.java)) {
                throw UnsupportedOperationException(Order::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The cast to Order? lets a stored null reach the exception on the next line. A value
            // of another type throws ClassCastException instead.
            val order = bundle.get("order") as Order?
                ?: throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.")
            return RateOrderFragmentArgs(order)
        }
    }
}
