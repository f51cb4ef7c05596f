/*
 * Navigation action from the top-up sheet to the Stripe payment screen, carrying the amount and
 * country code as strings.
 */
package get.dukan.grocerydelivery.app.presentation.view.wallet

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

/**
 * Not instantiable; the companion's factory is the entry point.
 */
class TopUpFragmentDirections private constructor() {
    data class ActionTopUpFragmentToTopUpStripePaymentFragment(val amount: String, val countryCode: String) : NavDirections {
        override val actionId: Int = R.id.action_topUpFragment_to_topUpStripePaymentFragment
        /**
         * Built anew on each read; the keys "amount" and "countryCode" must match the
         * destination's argument names.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("amount", amount); putString("countryCode", countryCode) }
    }

    companion object {
        fun actionTopUpFragmentToTopUpStripePaymentFragment(amount: String, countryCode: String): NavDirections =
            ActionTopUpFragmentToTopUpStripePaymentFragment(amount, countryCode)
    }
}
