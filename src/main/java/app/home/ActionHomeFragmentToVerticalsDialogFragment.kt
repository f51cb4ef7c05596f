/*
 * Describes the navigation from home to the verticals dialog; unlike the store-search action,
 * allVerticals is non-null, so the "allVerticals" entry always holds an array.
 */
package app.home

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel

data class ActionHomeFragmentToVerticalsDialogFragment(
    val allVerticals: Array<VerticalModel>
) : NavDirections {

    override val actionId = R.id.action_homeFragment_to_verticalsDialogFragment

    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putParcelableArray("allVerticals", allVerticals)
        return bundle
    }
}
