package myorders

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

/**
 * Both arguments are required; isFromMyOrders is stored as a boolean next to orderId.
 */
data class ActionMyOrdersFragmentToTrackingFragment
    (val orderId: Int, val isFromMyOrders: Boolean) : NavDirections {
    override val actionId: Int
        get() = R.id.action_myOrdersFragment_to_trackingFragment

    /** @return a [Bundle] that can be used as arguments to reach this action.  */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("orderId", this.orderId)
            result.putBoolean("isFromMyOrders", this.isFromMyOrders)
            return result
        }
}
