package app.favorites.ui

import android.os.Bundle
import f1.o_2
import get.dukan.grocerydelivery.app.R

data class FavoriteToStoreDetailsArgs(
    val storeId: String? = null,
    val regCode: String? = null,
) : o_2 {

    val actionId: Int = R.id.action_favoritesFragment_to_storeDetailsFragment

    override fun a(): Int = actionId

    /**
     * Both keys are always put, even when null, so the destination sees each key with a null
     * value.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("storeId", this.storeId)
        result.putString("regCode", this.regCode)
        return result
    }

    override fun toString(): String =
        "ActionFavoritesFragmentToStoreDetailsFragment(storeId=$storeId, regCode=$regCode)"
}
