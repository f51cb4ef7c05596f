/*
 * Holds the typed arguments for the order-placed screen and rebuilds them from a navigation
 * Bundle. fromBundle reads orderId, then order, then storeName, and throws
 * IllegalArgumentException for the first key that is absent. All three keys are therefore
 * required, even though order may hold null.
 */
package app.ui.orderplaced

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import kotlin.jvm.JvmStatic

data class OrderPlacedFragmentArgs(
    val orderId: Int,
    val order: Order?,
    val storeName: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderPlacedFragmentArgs {
            // Sets the bundle's class loader so the Order value can be unparceled with this app's
            // classes.
            bundle.classLoader = OrderPlacedFragmentArgs::class.java.classLoader
            val orderId: Int
            if (bundle.containsKey("orderId")) {
                orderId = bundle.getInt("orderId")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val order: Order?
            if (bundle.containsKey("order")) {
                // A reflective check that Order is Parcelable or Serializable; it runs only when
                // the order key is present.
                if (!Parcelable::class.java.isAssignableFrom(Order::class.java) &&
                    !java.io.Serializable::class.java.isAssignableFrom(Order::class.java)
                ) {
                    throw UnsupportedOperationException(
                        Order::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A present key holding null yields a null order, which the nullable field allows.
                order = bundle.get("order") as Order?
                val storeName: String
                if (bundle.containsKey("storeName")) {
                    // Unlike order, a present key holding null throws here.
                    storeName = bundle.getString("storeName")
                        ?: throw IllegalArgumentException("Argument \"storeName\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"storeName\" is missing and does not have an android:defaultValue")
                }
                return OrderPlacedFragmentArgs(orderId, order, storeName)
            } else {
                throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
