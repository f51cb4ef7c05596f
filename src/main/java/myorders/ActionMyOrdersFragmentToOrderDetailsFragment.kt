package myorders

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

/**
 * Both arguments are required and are written under keys equal to their property names.
 */
data class ActionMyOrdersFragmentToOrderDetailsFragment(val orderId: Int, val isFromTracking: Boolean)
    : NavDirections {
    override val actionId: Int
        get() = R.id.action_myOrdersFragment_to_orderDetailsFragment

    /** @return a [Bundle] that can be used as arguments to reach this action.  */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("orderId", this.orderId)
            result.putBoolean("isFromTracking", this.isFromTracking)
            return result
        }
}
