/*
 * Navigation directions from the simple menu screen to the hallways dialog, carrying all hallways
 * as one parcelable array.
 */
package app.store.ui

import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.hallway.Hallway

data class ActionSimpleMenuFragmentToHallwaysDialogFragment(
    val allHallways: Array<Hallway>
) : androidx.navigation.NavDirections {
    override val actionId: Int = R.id.action_simpleMenuFragment_to_hallwaysDialogFragment

    /**
     * Builds a new Bundle on every read.
     */
    override val arguments: android.os.Bundle get() {
        val __result = android.os.Bundle()
        __result.putParcelableArray("allHallways", allHallways)
        return __result
    }
}
