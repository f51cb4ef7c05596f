/*
 * Describes the navigation action from tracking to the zenleRo screen. Each read of arguments
 * builds a fresh Bundle holding the order id, the nullable order number, the product array and the
 * country ISO code.
 */
package app.tracking.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProduct

data class ActionTrackingFragmentToZenleRoFragment(
    val orderId : Int,
    val orderNumber : String?,
    val zenleRoProducts: Array<ZenleRoProduct>,
    val orderCountryIsoCode : String
) : NavDirections{
    override val actionId: Int = R.id.action_trackingFragment_to_zenleRoFragment

    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putInt("orderId", orderId)
        bundle.putString("orderNumber", orderNumber)
        // Stored as a Parcelable array; reading it back with getParcelableArray yields
        // Parcelable[], not Array<ZenleRoProduct>.
        bundle.putParcelableArray("zenleRoProducts", zenleRoProducts)
        // orderCountryIsoCode has a non-null type, so the receiving screen always finds a string
        // under this key.
        bundle.putString("orderCountryIsoCode", orderCountryIsoCode)
        return bundle
    }
}
