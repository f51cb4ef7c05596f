/*
 * Routes one wallet tab click by the index fixed at construction; any index other than 0, not only
 * 1, starts sign-in.
 */
package listener

import android.content.Intent
import android.view.View
import get.dukan.grocerydelivery.app.presentation.view.auth.AuthenticationActivity
import get.dukan.grocerydelivery.app.presentation.view.wallet.WalletFragment
import navigation.NavigationHelper
import wallet.topup.ActionWalletFragmentToTopUpFragment

/** Wallet tab clicks: index 0 (top-up button) opens the top-up sheet, 1 (guest placeholder) starts sign-in. */
class WalletClickListener(private val fragment: WalletFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (index == 0) {
            // countryCode is read at click time, so the view model's latest value is used.
            NavigationHelper.navigatorFor(fragment).navigate(ActionWalletFragmentToTopUpFragment(fragment.viewModel.countryCode))
        } else {
            // Launching through resultLauncher lets the fragment receive the sign-in result.
            fragment.resultLauncher.launch(Intent(fragment.requireContext(), AuthenticationActivity::class.java))
        }
    }
}
