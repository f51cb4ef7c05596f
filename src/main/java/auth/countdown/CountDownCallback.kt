/*
 * Bridges the countdown timer to the dialog: finishing dismisses the fragment, while each tick is
 * ignored.
 */
package auth.countdown

import get.dukan.grocerydelivery.app.presentation.view.auth.countdown.CountDownDialogFragment
import ir.samanjafari.easycountdowntimer.CountDownInterface

class CountDownCallback(val fragment: CountDownDialogFragment) : CountDownInterface {
    override fun onFinish() = fragment.dismiss()
    override fun onTick(millis: Long) {}
}
