/*
 * Enforces a floor of one star on the rate-order bars. Kind 0 resets the driver bar and any other
 * kind the store bar, whichever bar raised the event.
 */
package rateorder.listeners

import android.widget.RatingBar
import get.dukan.grocerydelivery.app.presentation.view.rateOrder.RateOrderFragment
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * Rating change listener for rate order that keeps each rating at least 1
 */
class RateOrderRatingListener(val fragment: RateOrderFragment, val kind: Int) :
    RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(bar: RatingBar?, rating: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // fromUser is ignored, so programmatic changes are raised as well: a rating of 0.5
                // becomes 1.
                if (rating < 1) {
                    fragment.binding.driverRateBar.rating = 1F
                }
            }
            else -> {
                if (rating < 1) {
                    fragment.binding.storeRateBar.rating = 1F
                }
            }
        }
    }
}
