package app.store.ui

import get.dukan.grocerydelivery.app.R

data class ActionStoreDetailsFragmentToStoreOpeningHoursDialogFragment(
    val opeingHours: Array<kotlin.String>
) : f1.o_2 {
    override fun a(): Int = R.id.action_storeDetailsFragment_to_storeOpeningHoursDialogFragment

    override fun getArguments(): android.os.Bundle {
        val __result = android.os.Bundle()
        // The receiving side must read this exact key, spelling included.
        __result.putStringArray("opeingHours", opeingHours)
        return __result
    }
}
