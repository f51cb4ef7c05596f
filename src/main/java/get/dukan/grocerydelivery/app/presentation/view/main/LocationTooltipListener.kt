/*
 * On a tooltip click, dismisses the fragment's balloon and calls the view model's
 * dismissLocationHint. The clicked view is ignored.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

class LocationTooltipListener(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        fragment.balloon?.dismiss()
        fragment.viewModel().dismissLocationHint()
    }
}
