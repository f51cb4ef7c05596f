/*
 * Rebuilds the payment screen's navigation arguments from a Bundle, reading order, paymentLink,
 * orderId, isWallet and storeName in that order. The first four are required, so the first missing
 * key stops the read with IllegalArgumentException. storeName is optional and defaults to an empty
 * string.
 */
package payment.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import java.io.Serializable

data class PaymentFragmentArgs(
    val order: Order?,
    val paymentLink: String,
    val orderId: Int,
    val isWallet: Boolean,
    val storeName: String
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentFragmentArgs {
            // The class loader is set before any read so that Parcelable or Serializable values
            // stored in the bundle are rebuilt with the app's classes.
            bundle.classLoader = PaymentFragmentArgs::class.java.classLoader
            val __order : Order?
            if (bundle.containsKey("order")) {
                // This check on Order's class runs only when the key exists; a stored null passes
                // through as a null order, since order is nullable.
                if (!Parcelable::class.java.isAssignableFrom(Order::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Order::class.java))
                {
                    throw UnsupportedOperationException(Order::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // bundle.get returns whatever was stored, so a value of some other type fails this
                // cast with ClassCastException.
                __order = bundle.get("order") as Order?
            } else {
                throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
            }
            val __paymentLink : String?
            if (bundle.containsKey("paymentLink")) {
                __paymentLink = bundle.getString("paymentLink")
                // A key that is present but holds null is rejected separately from a missing key,
                // because paymentLink is non-null.
                if (__paymentLink == null) {
                    throw IllegalArgumentException("Argument \"paymentLink\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentLink\" is missing and does not have an android:defaultValue")
            }
            val __orderId : Int
            if (bundle.containsKey("orderId")) {
                // If the key holds a value that is not an Int, getInt returns 0 instead of
                // throwing; getBoolean likewise returns false.
                __orderId = bundle.getInt("orderId")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val __isWallet : Boolean
            if (bundle.containsKey("isWallet")) {
                __isWallet = bundle.getBoolean("isWallet")
            } else {
                throw IllegalArgumentException("Required argument \"isWallet\" is missing and does not have an android:defaultValue")
            }
            val __storeName : String?
            if (bundle.containsKey("storeName")) {
                __storeName = bundle.getString("storeName")
                if (__storeName == null) {
                    throw IllegalArgumentException("Argument \"storeName\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Only storeName has a fallback: an absent key yields an empty string, but a
                // present null still throws above.
                __storeName = ""
            }
            return PaymentFragmentArgs(__order, __paymentLink, __orderId, __isWallet, __storeName)
        }
    }
}
