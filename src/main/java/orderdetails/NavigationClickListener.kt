package orderdetails

import android.view.View
import get.dukan.grocerydelivery.app.presentation.view.orderDetails.OrderDetailsFragment
import order.nav.ActionOrderDetailsFragmentToRateOrderFragment

/** Order details' controls: 0 and 1 the toolbar's back, 2 the review button (rate the shown order). */
class NavigationClickListener(private val fragment: OrderDetailsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            2 -> fragment.order?.let { fragment.viewModel.navigation.setValue(ActionOrderDetailsFragmentToRateOrderFragment(it)) }
            else -> fragment.navigateBack()
        }
    }
}
