package wallet.topup

import android.view.View
import get.dukan.grocerydelivery.app.presentation.view.wallet.TopUpFragment
import get.dukan.grocerydelivery.app.presentation.view.wallet.TopUpValues

/**
 * Maps a fixed index to an action: 0 dismisses, 1 submits the top-up, 2 to 4 pick preset amounts,
 * and any other index picks the custom amount.
 */
class TopUpClickListener(
    private val fragment: TopUpFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> fragment.dismiss()
            // If no amount was chosen, the amount field's text is used as the amount before submitting.
            1 -> {
                //Top up the wallet
                if (fragment.amount.isEmpty()) fragment.amount = fragment.binding.amountET.text.toString()

                // The view model reports a refused amount itself
                fragment.viewModel.topUpWallet(
                    fragment.amount,
                    fragment.paymentAdapter.selected!!
                )
            }
            2 -> fragment.selectAmount(TopUpValues.TWENTY)
            3 -> fragment.selectAmount(TopUpValues.FIFTY)
            4 -> fragment.selectAmount(TopUpValues.HUNDRED)
            else -> fragment.selectAmount(TopUpValues.CUSTOM)
        }
    }
}
