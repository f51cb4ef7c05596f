package app.store.ui

import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.hallway.Hallway

data class ActionSimpleMenuFragmentToHallwaysDialogFragment(
    val allHallways: Array<Hallway>
) : f1.o_2 {
    override fun a(): Int = R.id.action_simpleMenuFragment_to_hallwaysDialogFragment

    override fun getArguments(): android.os.Bundle {
        val __result = android.os.Bundle()
        // Hallway must be Parcelable for this array to be accepted as a Parcelable array.
        __result.putParcelableArray("allHallways", allHallways)
        return __result
    }
}
