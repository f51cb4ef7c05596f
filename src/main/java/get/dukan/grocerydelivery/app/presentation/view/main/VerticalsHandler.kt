/*
 * Passes a list of verticals to the fragment's renderVerticals. The unchecked cast only checks
 * that the value is a List, so wrong element types fail later.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel

class VerticalsHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    override fun invoke(verticals: Any?) {
        @Suppress("UNCHECKED_CAST")
        fragment.renderVerticals(
            verticals as List<VerticalModel>
        )
    }
}
