/*
 * Turns a NavDirections event into a navigate call on the fragment's nav controller. Any exception
 * from finding the controller or from navigating is logged and dropped, so the screen stays where
 * it is.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import androidx.navigation.NavDirections
import logging.Logger
import navigation.NavigationHelper

class NavigationEventHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    /**
     * The cast throws for anything but NavDirections.
     */
    override fun invoke(navigationEvent: Any?) {
        val directions = navigationEvent as NavDirections
        try {
            NavigationHelper.navController(fragment)
                .navigate(directions)
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }
}
