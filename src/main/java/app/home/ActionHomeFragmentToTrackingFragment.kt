/*
 * Describes the navigation from home to order tracking, carrying the required order id and the
 * isFromMyOrders flag as primitives, so neither argument can be null.
 */
package app.home

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

data class ActionHomeFragmentToTrackingFragment(
    val orderId: Int,
    val isFromMyOrders: Boolean
) : NavDirections {

    override val actionId = R.id.action_homeFragment_to_trackingFragment

    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putInt("orderId", orderId)
        bundle.putBoolean("isFromMyOrders", isFromMyOrders)
        return bundle
    }
}
