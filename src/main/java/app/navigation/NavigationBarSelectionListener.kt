/*
 * Checks each navigation bar item whose id matches the new destination or one of its parent
 * graphs. The bar is held weakly, so this listener does not keep it alive. Once the bar is gone,
 * the listener unregisters itself on the next change.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

internal class NavigationBarSelectionListener(
    private val navigationBarView: WeakReference<NavigationBarView>,
    private val navController: NavController
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val view = navigationBarView.get()
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        val menu = view.menu
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            // An item bound to a nested graph's id stays checked for any screen inside that graph.
            if (destination.hasDestinationId(item.itemId)) {
                item.isChecked = true
            }
        }
    }
}
