/*
 * Reacts to the home screen's app bar settling in a collapsed or expanded state. On collapse it
 * plays the Lottie animation inside the toolbar's menu binding. On expansion it refreshes the
 * fragment state and then asks MainActivity to update its navigation. All other states are
 * ignored.
 */
package app.home

import binding.SimpleMenuBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import get.dukan.grocerydelivery.app.presentation.util.AppBarStateChangeListener
import get.dukan.grocerydelivery.app.presentation.view.main.HomeFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity

class HomeAppBarListener(val fragment: HomeFragment) : AppBarStateChangeListener() {

    override fun onStateChanged(layout: AppBarLayout, state: AppBarStateChangeListener.AppBarState) {
        when(state) {
            AppBarStateChangeListener.AppBarState.COLLAPSED -> {
                val delivery = (fragment.binding.toolbar as SimpleMenuBinding).animationView as LottieAnimationView
                delivery.playAnimation()
            }
            AppBarStateChangeListener.AppBarState.EXPANDED -> {
                fragment.refreshState()
                (fragment.requireActivity() as MainActivity).updateNavigation()
            }
            else -> { }
        }
    }


}
