/*
 * Navigation action from order details to the ZenleRo screen. Whenever arguments is read, it packs
 * its four values into a fresh Bundle, keyed by property name.
 */
package order.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProduct

/**
 * Equality compares the products array by reference, since data classes do not compare array
 * contents.
 */
data class ActionOrderDetailsFragmentToZenleRoFragment(
    val orderId: Int,
    val orderNumber: String,
    val zenleRoProducts: Array<ZenleRoProduct>,
    val orderCountryIsoCode: String
) : NavDirections {
    override val actionId: Int = R.id.action_orderDetailsFragment_to_zenleRoFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putInt("orderId", this.orderId)
        result.putString("orderNumber", this.orderNumber)
        // Stored as a Parcelable array, so ZenleRoProduct must implement Parcelable.
        result.putParcelableArray("zenleRoProducts", this.zenleRoProducts)
        result.putString("orderCountryIsoCode", this.orderCountryIsoCode)
        return result
    }
}
