/*
 * Converts a selected order id, which may be any Number narrowed with toInt, into a
 * tracking-screen direction. It then sets that direction as the view model's navigation value.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import app.home.ActionHomeFragmentToTrackingFragment

class OrderSelectHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    override fun invoke(orderId: Any?) {
        val id = (orderId as Number).toInt()
        fragment.viewModel().navigation.setValue(
            ActionHomeFragmentToTrackingFragment(
                id, false
            )
        )
    }
}
