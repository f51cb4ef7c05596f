package get.dukan.grocerydelivery.app.domain.usecase.store

import app.store.StoreRepository
import get.dukan.grocerydelivery.app.domain.model.store.Store

/**
 * Stores around a location, narrowed by an optional search text, vertical and sort/filter ids.
 * isSearched marks a typed search (store search) as opposed to the Home listing.
 */
class GetStoresUseCase(private val storeRepository: StoreRepository) {

    suspend fun getStores(
        lat: Double,
        lng: Double,
        query: String?,
        verticalId: Int?,
        filterIds: List<Int>?,
        page: Int?,
        pageSize: Int?,
        isSearched: Boolean
    ): List<Store> = storeRepository.searchStores(lat, lng, query, verticalId, filterIds, page, pageSize)

    /** The store search form; the address must have coordinates. */
    suspend operator fun invoke(
        lat: Double?,
        lng: Double?,
        query: String? = null,
        verticalId: Int? = null,
        isSearched: Boolean = false
    ): List<Store> = getStores(
        requireNotNull(lat) { "address without latitude" },
        requireNotNull(lng) { "address without longitude" },
        query, verticalId, null, null, null, isSearched
    )
}
