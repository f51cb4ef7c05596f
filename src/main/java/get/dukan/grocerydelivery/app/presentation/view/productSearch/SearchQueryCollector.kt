/*
 * Receives each debounced query from the search screen's flow and starts a new search only when
 * the query differs from the one the view model holds.
 */
package get.dukan.grocerydelivery.app.presentation.view.productSearch

import kotlinx.coroutines.flow.FlowCollector

class SearchQueryCollector(private val fragment: ProductSearchFragment) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        val query = value
        if (query != fragment.viewModel.searchQuery) {
            // A new query resets the tracked visible positions, so the new results are reported
            // again.
            fragment.scrolledPositions.clear()

            fragment.viewModel.searchQuery = query
            if (query.isEmpty()) {
                fragment.viewModel.products.postValue(listOf())

            } else {
                fragment.viewModel.searchProducts(
                    query, fragment.navArgs.categoryId
                )
            }

        }
    }
}
