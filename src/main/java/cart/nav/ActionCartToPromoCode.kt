/*
 * Describes the navigation from the cart to the promo code dialog, passing the non-null store id
 * under the key "storeId" in a new Bundle on every read of arguments.
 */
package cart.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

data class ActionCartToPromoCode(
    val storeId: String,
) : NavDirections {

    override val actionId: Int get() {
        return R.id.action_cartFragment2_to_promoCodeDialogFragment
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("storeId", this.storeId)
        return result
    }

    override fun toString(): String {
        return "ActionCartFragment2ToPromoCodeDialogFragment(storeId=$storeId)"
    }
}
