/*
 * Handles clicks on the rate-order screen for a given listener kind. Submitting reads both rating
 * bars and feedback fields from the fragment's binding and passes them, with the order id from the
 * fragment's args, to the fragment's view model.
 */
package rateorder.listeners

import android.view.View
import android.widget.EditText
import get.dukan.grocerydelivery.app.presentation.view.rateOrder.RateOrderFragment
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import navigation.NavigationHelper
import image.ImageLoader

/**
 * Custom click listener for rate order.
 * Kind 1 submits the rating, every other kind navigates back.
 */
class RateOrderClickListener(val fragment: RateOrderFragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Kind 0 is listed on its own but does the same as the else branch.
            0 -> NavigationHelper.findNavController(fragment).popBackStack()
            1 -> {
                ImageLoader.hideKeyboard(fragment)

                fragment.binding.apply {
                    // Ratings are truncated to Int, so 3.5 stars is sent as 3. An empty feedback
                    // field is sent as null rather than as an empty string.
                    fragment.viewModel.rateOrder(
                        fragment.args.order.id,
                        driverRateBar.rating.toInt(),
                        driverFeedbackET.text.toString().ifEmpty { null },
                        storeRateBar.rating.toInt(),
                        storeFeedbackET.text.toString().ifEmpty { null }
                    )
                }
            }
            else -> NavigationHelper.findNavController(fragment).popBackStack()
        }
    }
}
