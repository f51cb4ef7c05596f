/*
 * Shows the error's message in an alert dialog built by AlertDialogs. Anything other than a
 * Throwable, including null, throws at the cast.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import common.AlertDialogs

class ShowErrorHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        val throwable = error as Throwable
        AlertDialogs.create(fragment.requireContext(), message = throwable.message)
            .show()
    }
}
