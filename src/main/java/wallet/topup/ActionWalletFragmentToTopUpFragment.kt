/*
 * Carries the country code as the only argument of the wallet-to-top-up navigation action, stored
 * under the key countryCode.
 */
package wallet.topup

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

data class ActionWalletFragmentToTopUpFragment(
    val countryCode: String
) : NavDirections {
    override val actionId: Int = R.id.action_walletFragment_to_topUpFragment
    override val arguments: Bundle get() {
        val result = Bundle()
            result.putString("countryCode", this.countryCode)
        return result
    }
}
