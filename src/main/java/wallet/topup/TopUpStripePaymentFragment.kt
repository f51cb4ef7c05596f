package wallet.topup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.setPreviousBackStackValue

/**
 * Stand-in for the card-payment (Stripe) top-up screen: card billing is not rebuilt, so this
 * screen only says so and answers the wallet that the top-up is unpaid.
 */
class TopUpStripePaymentFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { id = R.id.cardPaymentUnavailableTV; setText(R.string.card_payment_unavailable) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPreviousBackStackValue("successful_wallet_payment", false)
    }
}
