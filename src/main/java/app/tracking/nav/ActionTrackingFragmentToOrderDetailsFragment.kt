/*
 * Packs the order id and the from-tracking flag into a Bundle under "orderId" and "isFromTracking"
 * for the action from tracking to order details.
 */
package app.tracking.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

data class ActionTrackingFragmentToOrderDetailsFragment(
    val orderId: Int,
    val isFromTracking: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_trackingFragment_to_orderDetailsFragment

    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putInt("orderId", orderId)
        bundle.putBoolean("isFromTracking", isFromTracking)
        return bundle
    }
}
