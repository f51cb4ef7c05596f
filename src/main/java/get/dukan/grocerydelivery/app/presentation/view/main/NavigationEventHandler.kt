package get.dukan.grocerydelivery.app.presentation.view.main

import f1.o_2
import logging.Logger
import navigation.NavigationHelper

class NavigationEventHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    /**
     * The cast throws for anything but o_2.
     */
    override fun invoke(navigationEvent: Any?) {
        val directions = navigationEvent as o_2
        try {
            NavigationHelper.navController(fragment)
                .o(directions)
        } catch (ex: Exception) {
            // Lookup or navigation failures are logged and swallowed, so the event is dropped
            // instead of crashing.
            Logger.error(ex)
        }
    }
}
