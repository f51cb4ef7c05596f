/*
 * Navigation directions from the store details screen to the store rating screen, passing the
 * integer store id in a new Bundle.
 */
package app.store.ui

import get.dukan.grocerydelivery.app.R

data class ActionStoreDetailsFragmentToStoreRatingFragment(
    val storeId: Int
) : androidx.navigation.NavDirections {
    override val actionId: Int = R.id.action_storeDetailsFragment_to_storeRatingFragment

    override val arguments: android.os.Bundle get() {
        val __result = android.os.Bundle()
        __result.putInt("storeId", storeId)
        return __result
    }
}
