/*
 * Navigation directions from the store details screen to the opening-hours dialog, passing the
 * hours as a string array under the key opeingHours.
 */
package app.store.ui

import get.dukan.grocerydelivery.app.R

data class ActionStoreDetailsFragmentToStoreOpeningHoursDialogFragment(
    val opeingHours: Array<kotlin.String>
) : androidx.navigation.NavDirections {
    override val actionId: Int = R.id.action_storeDetailsFragment_to_storeOpeningHoursDialogFragment

    override val arguments: android.os.Bundle get() {
        val __result = android.os.Bundle()
        __result.putStringArray("opeingHours", opeingHours)
        return __result
    }
}
