package favorites

import android.content.Intent
import android.view.View
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.auth.AuthenticationActivity
import get.dukan.grocerydelivery.app.presentation.view.favorites.FavoritesFragment
import navigation.NavigationHelper

/** The favourites screen's buttons: 0 the toolbar's back, 1 "go home" of the empty state, 2 the guest placeholder's sign-in. */
class FavoritesClickListener(private val fragment: FavoritesFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> NavigationHelper.findNavController(fragment).navigateUp()
            1 -> NavigationHelper.findNavController(fragment).popBackStack(R.id.homeFragment, false)
            else -> fragment.resultLauncher.launch(Intent(fragment.requireContext(), AuthenticationActivity::class.java))
        }
    }
}
