package app.ui.orderplaced

import android.os.Bundle
import f1.o_2
import get.dukan.grocerydelivery.app.R

data class ActionOrderPlacedFragmentToTrackingFragment(val orderId: Int, val isFromMyOrders: Boolean) :
    o_2 {
    /**
     * Both argument keys are fixed strings; renaming one changes what a reader of this Bundle
     * finds.
     */
    override fun a(): Int = R.id.action_orderPlacedFragment_to_trackingFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("orderId", this.orderId)
        result.putBoolean("isFromMyOrders", this.isFromMyOrders)
        return result
    }
}
