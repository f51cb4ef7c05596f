/*
 * Fetches products for a store through the repository search, which can filter by category, query,
 * page and sort. When the call is flagged as a search, it also logs a Firebase search event with
 * the query.
 */
package get.dukan.grocerydelivery.app.domain.usecase.product

import android.os.Bundle
import app.store.StoreRepository
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.presentation.application.MyApplication

class GetProductsUseCase(
    private val repository: StoreRepository
) {
    suspend fun getProducts(
        store: CartStore,
        categoryId: String? = null,
        query: String? = null,
        currentPage: Int? = null,
        pageSize: Int? = null,
        sortFilter: String? = null,
        isSearch: Boolean = false
    ): List<Product> {
        val result = repository.searchProducts(
            store.storeId,
            categoryId,
            query,
            currentPage,
            // A search always requests 40 products
            if (isSearch) 40 else pageSize,
            sortFilter
        )

        // The search event is logged only after the repository call returns, so a call that throws
        // logs nothing. A null query is stored as a null search_term.
        if (isSearch) {
            Bundle().apply {
                putString("item_type", "product")
                putString("search_term", query)
            }.run {
                MyApplication.firebaseAnalytics.logEvent("search", this)
            }
        }

        return result
    }
}
