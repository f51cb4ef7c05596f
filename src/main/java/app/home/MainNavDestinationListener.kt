/*
 * Listens to the main NavController and sets the visibility of the bottom navigation view in
 * MainActivity's binding each time the destination changes.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity

/** Shows the bottom navigation only on the top-level destinations */
class MainNavDestinationListener(val activity: MainActivity)
    : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        with(activity) {
            val banner = binding.bottomNavigation as BottomNavigationView
            // Only the account, home and wallet destinations make it visible; every other id,
            // including any destination later added to the graph, sets GONE, so the view takes no
            // layout space.
            when(destination.id) {
                R.id.accountFragment,
                R.id.homeFragment,
                R.id.walletFragment -> {
                    banner.visibility = View.VISIBLE
                }
                else -> banner.visibility = View.GONE
            }
        }
    }
}
