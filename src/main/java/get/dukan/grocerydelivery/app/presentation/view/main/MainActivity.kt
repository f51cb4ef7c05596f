/*
 * Sets up the main screen's navigation host and ties the bottom navigation to it in both
 * directions. Picking a tab navigates to the destination whose id equals the menu item id. Two
 * destination listeners follow every screen change, one holding the bar only weakly. Fragments
 * call showBottomNavigation or updateNavigation to bring back a bar that scrolling has hidden and
 * re-check the current tab.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.home.MainNavDestinationListener
import app.navigation.NavigationBarSelectionListener
import app.presentation.session.SessionExpiredActivity
import app.ui.binding.ActivityMainBinding
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView
import get.dukan.grocerydelivery.app.R
import java.lang.ref.WeakReference

/** Hosts nav_graph_main, with the bottom navigation of home, wallet and account. */
class MainActivity : SessionExpiredActivity() {

    lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast expects nav_host to be a NavHostFragment. It has to come after setContentView,
        // because the host fragment lives in that layout.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        // A tab opens its destination once, keeping the start destination under it.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            navController.navigate(item.itemId, null, navOptions {
                launchSingleTop = true
                // Each tab switch pops back to the graph's start destination before opening the
                // tab. If a user goes to wallet and then account, back returns to the start
                // destination, not to wallet.
                popUpTo(navController.graph.findStartDestination().id)
            })
            // Returning true tells the bar to show the tapped item as selected.
            true
        }
        // The listener gets the bar through a WeakReference, so registering it on the controller
        // does not keep a strong reference to the view.
        navController.addOnDestinationChangedListener(
            NavigationBarSelectionListener(WeakReference(binding.bottomNavigation), navController)
        )
        navController.addOnDestinationChangedListener(MainNavDestinationListener(this))
    }

    /** Slides the bottom navigation back in when a scroll behaviour has hidden it. */
    @Suppress("UNCHECKED_CAST")
    fun showBottomNavigation() {
        // The safe cast yields null when the bar has no hide-on-scroll behaviour, and then nothing
        // happens.
        val params = binding.bottomNavigation.layoutParams as CoordinatorLayout.LayoutParams
        (params.behavior as? HideBottomViewOnScrollBehavior<BottomNavigationView>)
            ?.slideUp(binding.bottomNavigation)
    }

    /** Shows the bottom navigation again, with the current destination's tab checked. */
    fun updateNavigation() {
        showBottomNavigation()
        // findItem returns null for destinations that are not tabs, and the checked tab then stays
        // as it was.
        navController.currentDestination?.let { destination ->
            binding.bottomNavigation.menu.findItem(destination.id)?.isChecked = true
        }
    }
}
