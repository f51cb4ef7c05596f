/*
 * Fetches a store's details for a store and customer id, reports a store view to the e-commerce
 * tracker, then returns the same details. If the fetch throws, tracking is skipped.
 */
package get.dukan.grocerydelivery.app.domain.usecase.store

import app.store.StoreRepository
import app.listeners.EcommerceTracker
import get.dukan.grocerydelivery.app.domain.model.store.StoreDetails

class GetStoreDetailsUseCase(
    private val storeRepository: StoreRepository
) {
    suspend fun fetchStoreDetails(storeId: String, customerId: String): StoreDetails {

        val storeDetails =
            storeRepository.getStoreDetails(storeId, customerId)

        EcommerceTracker.instance.trackViewStore(
            store = storeDetails,
        )

        return storeDetails
    }
}
