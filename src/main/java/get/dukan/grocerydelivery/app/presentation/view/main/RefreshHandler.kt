/*
 * Reloads stores through the fragment when the value is true. False does nothing, and a null or
 * non-Boolean value throws at the cast.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

class RefreshHandler(
    private val fragment: HomeFragment
) : (Any?) -> Unit {
    override fun invoke(shouldRefresh: Any?) {
        if (shouldRefresh as Boolean) {
            fragment.loadStores()
        }
    }
}
