/*
 * Describes the navigation from home to store search, passing the optional verticals as a
 * parcelable array under "verticals"; a null array becomes a null entry.
 */
package app.home

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel

data class ActionHomeFragmentToStoreSearchFragment(
    val verticals: Array<VerticalModel>?
) : NavDirections {

    override val actionId = R.id.action_homeFragment_to_storeSearchFragment

    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putParcelableArray("verticals", verticals)
        return bundle
    }
}
