package auth.countdown

import get.dukan.grocerydelivery.app.presentation.view.auth.countdown.CountDownDialogFragment
import timer.CountDownListener

class CountDownCallback(val fragment: CountDownDialogFragment) : CountDownListener {
    /**
     * Dismisses the dialog when the countdown ends; ticks are ignored.
     */
    override fun onFinish() = fragment.dismiss()
    override fun onTick(millis: Long) {}
}
