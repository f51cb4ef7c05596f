/*
 * Navigation directions from the favorites screen to store details, carrying optional storeId and
 * regCode values as bundle arguments under those same keys.
 */
package app.favorites.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

data class FavoriteToStoreDetailsArgs(
    val storeId: String? = null,
    val regCode: String? = null,
) : NavDirections {

    override val actionId: Int = R.id.action_favoritesFragment_to_storeDetailsFragment

    /**
     * Builds a fresh Bundle on each read; null values are still put, so both keys are always
     * present.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("storeId", this.storeId)
        result.putString("regCode", this.regCode)
        return result
    }

    override fun toString(): String =
        "ActionFavoritesFragmentToStoreDetailsFragment(storeId=$storeId, regCode=$regCode)"
}
