/*
 * Builds the navigation action from the store search to a store, passing the store's id.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

/** Where the store search leads: a found store's page (storeDetailsFragment). */
object StoreSearchFragmentDirections {
    data class ActionStoreSearchFragmentToStoreLandingFragment(val storeId: String?) : NavDirections {
        override val actionId = R.id.action_storeSearchFragment_to_storeLandingFragment

        /**
         * A fresh Bundle on each read; a null storeId is stored as a null string under "storeId".
         */
        override val arguments: Bundle get() = Bundle().apply { putString("storeId", storeId) }
    }

    fun actionStoreSearchFragmentToStoreLandingFragment(storeId: String?): NavDirections =
        ActionStoreSearchFragmentToStoreLandingFragment(storeId)
}
