/*
 * Describes the navigation from home to store details; each read of arguments builds a new Bundle
 * holding both optional ids as strings, with nulls stored as-is.
 */
package app.home

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

data class ActionHomeFragmentToStoreDetailsFragment(
    val storeId: String? = null,
    val regCode: String? = null
) : NavDirections {

    override val actionId = R.id.action_homeFragment_to_storeDetailsFragment

    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putString("storeId", storeId)
        bundle.putString("regCode", regCode)
        return bundle
    }
}
