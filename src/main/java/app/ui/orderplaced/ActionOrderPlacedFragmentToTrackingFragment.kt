/*
 * Navigation action carrying an order id and a my-orders flag; arguments builds a new Bundle on
 * each read, under the keys orderId and isFromMyOrders.
 */
package app.ui.orderplaced

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

data class ActionOrderPlacedFragmentToTrackingFragment(val orderId: Int, val isFromMyOrders: Boolean) :
    NavDirections {
    override val actionId: Int = R.id.action_orderPlacedFragment_to_trackingFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putInt("orderId", this.orderId)
        result.putBoolean("isFromMyOrders", this.isFromMyOrders)
        return result
    }
}
