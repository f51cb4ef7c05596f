package app.store.ui

import get.dukan.grocerydelivery.app.R

data class ActionStoreDetailsFragmentToStoreRatingFragment(
    val storeId: Int
) : f1.o_2 {
    override fun a(): Int = R.id.action_storeDetailsFragment_to_storeRatingFragment

    override fun getArguments(): android.os.Bundle {
        val __result = android.os.Bundle()
        // Here storeId is an Int, while StoreDetailsFragmentArgs reads a String under the same
        // name.
        __result.putInt("storeId", storeId)
        return __result
    }
}
