/*
 * Routes one order-history click by the action fixed at construction; any action above 1, not only
 * 2, starts sign-in.
 */
package myorders

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.auth.AuthenticationActivity
import get.dukan.grocerydelivery.app.presentation.view.myOrders.MyOrdersFragment

/** The order history's controls: 0 back, 1 "go home" from the empty state, 2 the guest placeholder's sign-in. */
class MyOrdersClickListener(private val fragment: MyOrdersFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> NavHostFragment.findNavController(fragment).navigateUp()
            // Pops every destination above homeFragment and keeps home itself (inclusive is
            // false); if home is not on the back stack, nothing is popped.
            1 -> NavHostFragment.findNavController(fragment).popBackStack(R.id.homeFragment, false)
            else -> fragment.activityResultLauncher.launch(Intent(fragment.requireContext(), AuthenticationActivity::class.java))
        }
    }
}
