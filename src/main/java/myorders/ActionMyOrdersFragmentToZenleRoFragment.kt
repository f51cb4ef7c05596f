package myorders

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProduct

/**
 * Data class equality compares zenleRoProducts by array reference, not by content.
 */
data class ActionMyOrdersFragmentToZenleRoFragment
    (val orderId: Int, val orderNumber: String, val zenleRoProducts: Array<ZenleRoProduct>,
     val orderCountryIsoCode: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_myOrdersFragment_to_zenleRoFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("orderId", this.orderId)
            result.putString("orderNumber", this.orderNumber)
            // Elements are written as a Parcelable array under the key zenleRoProducts.
            result.putParcelableArray("zenleRoProducts", this.zenleRoProducts)
            result.putString("orderCountryIsoCode", this.orderCountryIsoCode)
            return result
        }
}
