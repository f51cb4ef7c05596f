/*
 * Rebuilds the ZenleRo screen's arguments from a navigation Bundle, checking the keys in the order
 * orderId, orderNumber, zenleRoProducts, orderCountryIsoCode. The first key that is absent, or
 * whose value is null, stops parsing with IllegalArgumentException. Keys other than these four are
 * ignored.
 */
package app.zenlero.ui

import android.os.Bundle
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProduct
import androidx.navigation.NavArgs

data class ZenleRoFragmentArgs(
    val orderId: Int,
    val orderNumber: String,
    val zenleRoProducts: Array<ZenleRoProduct>,
    val orderCountryIsoCode: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ZenleRoFragmentArgs {
            val __orderId: Int
            val __orderNumber: String?
            val __zenleRoProducts: Array<ZenleRoProduct>?
            val __orderCountryIsoCode: String?
            bundle.classLoader = ZenleRoFragmentArgs::class.java.classLoader
            if (bundle.containsKey("orderId")) {
                // Presence is checked first, so a stored 0 is taken as a real value rather than
                // getInt's default.
                __orderId = bundle.getInt("orderId")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("orderNumber")) {
                __orderNumber = bundle.getString("orderNumber")
                // A key that is present but holds null is still rejected, because the field is
                // non-null.
                if (__orderNumber == null) {
                    throw IllegalArgumentException("Argument \"orderNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderNumber\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("zenleRoProducts")) {
                // Each parcelable element is cast to ZenleRoProduct, and any other type throws
                // ClassCastException. An empty array is accepted.
                __zenleRoProducts = bundle.getParcelableArray("zenleRoProducts")?.map { it as ZenleRoProduct }?.toTypedArray()
                if (__zenleRoProducts == null) {
                    throw IllegalArgumentException("Argument \"zenleRoProducts\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zenleRoProducts\" is missing and does not have an android:defaultValue")
            }
            // The last check also builds the result, so success needs all four keys.
            return if (bundle.containsKey("orderCountryIsoCode")) {
                __orderCountryIsoCode = bundle.getString("orderCountryIsoCode")
                if (__orderCountryIsoCode == null) {
                    throw IllegalArgumentException("Argument \"orderCountryIsoCode\" is marked as non-null but was passed a null value.")
                }
                // For example, a bundle like the one ActionZenleRoToItems builds, with orderId 42,
                // also carries zenleRoUseCaseId and question. Those extra keys are skipped, and
                // the result holds orderId 42 plus the other three fields.
                ZenleRoFragmentArgs(__orderId, __orderNumber, __zenleRoProducts,
                        __orderCountryIsoCode)
            } else {
                throw IllegalArgumentException("Required argument \"orderCountryIsoCode\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
