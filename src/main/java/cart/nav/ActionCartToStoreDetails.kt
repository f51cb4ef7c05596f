/*
 * Describes the navigation from the cart to store details with an optional storeId and regCode,
 * both defaulting to null.
 */
package cart.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

data class ActionCartToStoreDetails(
    val storeId: String? = null,
    val regCode: String? = null,
) : NavDirections {

    override val actionId: Int get() {
        return R.id.action_cartFragment2_to_storeDetailsFragment
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // Both values are always put, so a null is stored under its key rather than left out of
        // the Bundle.
        result.putString("storeId", this.storeId)
        result.putString("regCode", this.regCode)
        return result
    }

    override fun toString(): String {
        return "ActionCartFragment2ToStoreDetailsFragment(storeId=$storeId, regCode=$regCode)"
    }
}
