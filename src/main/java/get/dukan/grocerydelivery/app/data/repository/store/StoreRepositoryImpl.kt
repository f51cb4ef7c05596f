/*
 * Serves store, product and rating data from the remote store API as domain models, and keeps
 * cart-related state locally in the product database's DAO and the preference store. Each remote
 * method branches on ApiResult: on Success with a missing body it throws EmptyBodyException, and
 * on Error it rethrows the carried exception, so callers get either a model or an exception. The
 * cart's store object is kept under the "CART_STORE" preference key. clearCart empties the DAO's
 * orders and then removes that key. Every local method fetches productDao() again from the
 * database instead of holding a reference.
 */
package get.dukan.grocerydelivery.app.data.repository.store

import kotlinx.coroutines.flow.Flow
import app.entity.ProductEntity
import app.network.ApiResult
import app.store.StoreRepository
import app.store.api.StoreRemoteDataSource
import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.data.dataSource.db.database.ProductDatabase
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.SortFilterModel
import get.dukan.grocerydelivery.app.domain.model.store.Store
import get.dukan.grocerydelivery.app.domain.model.store.StoreDetails
import get.dukan.grocerydelivery.app.domain.model.store.StoreRating
import preferences.PreferenceStore

class StoreRepositoryImpl(
    private val storeApi: StoreRemoteDataSource,
    private val productDatabase: ProductDatabase,
    private val preferenceStore: PreferenceStore
) : StoreRepository {

    override suspend fun searchStores(
        latitude: Double,
        longitude: Double,
        query: String?,
        verticalId: Int?,
        categories: List<Int>?,
        page: Int?,
        perPage: Int?
    ): List<Store> {
        // Read on every search, so a changed preference applies to the next call. It falls back to
        // "no" when the key is unset and is sent as the last search argument.
        val showRecommendations =
            preferenceStore.getString(
                "stores_listing_with_recommendations",
                "no"
            )
        // A null query becomes "" and null categories become an empty list, while page and perPage
        // pass through as null. A Success with either the outer body or its inner data list
        // missing throws, but an empty list is returned as an empty result.
        return when (val response = storeApi.searchStores(
            latitude,
            longitude,
            query.orEmpty(),
            verticalId,
            categories.orEmpty(),
            page,
            perPage,
            showRecommendations
        )) {
            is ApiResult.Success ->
                response.data?.data?.map { it.toStore() }
                    ?: throw EmptyBodyException()

            is ApiResult.Error -> throw response.exception
        }
    }

    override fun setCartStore(store: CartStore) {
        // Writes under the same key that getCartStore reads and clearCart removes, so all three
        // must keep using the same string.
        preferenceStore.putObject("CART_STORE", store)
    }

    override fun getCartStore(): CartStore? {
        return preferenceStore.getObject("CART_STORE", CartStore::class.java)
    }

    override suspend fun getStoreDetails(storeId: String, includeUnavailable: String): StoreDetails {
        return when (val response = storeApi.getStoreDetails(storeId, includeUnavailable)) {
            is ApiResult.Success ->
                response.data?.toStoreDetails() ?: throw EmptyBodyException()

            is ApiResult.Error -> throw response.exception
        }
    }

    override suspend fun getStoreDetailsByCode(
        latitude: String,
        longitude: String,
        code: String
    ): StoreDetails {
        // Named arguments pin regCode, lat and lng to the right slots. Unlike searchStores, the
        // coordinates arrive here as strings.
        return when (val response = storeApi.getStoreDetailsByRegCode(regCode = code, lat = latitude, lng = longitude)) {
            is ApiResult.Success ->
                response.data?.toStoreDetails() ?: throw EmptyBodyException()

            is ApiResult.Error -> throw response.exception
        }
    }

    override suspend fun getSortAndFilters(): SortFilterModel {
        return when (val result = storeApi.getSortAndFilters()) {
            is ApiResult.Success ->
                result.data?.toSortFilterModel() ?: throw EmptyBodyException()

            is ApiResult.Error -> throw result.exception
        }
    }

    override suspend fun getStoreRatings(storeId: Int): List<StoreRating> {
        return when (val response = storeApi.getStoreRatings(storeId)) {
            is ApiResult.Success ->
                response.data?.data?.map { it.toStoreRating() }
                    ?: throw EmptyBodyException()

            is ApiResult.Error -> throw response.exception
        }
    }

    override suspend fun searchProducts(
        code: String,
        categoryId: String?,
        search: String?,
        offset: Int?,
        limit: Int?,
        sort: String?
    ): List<Product> {
        // A null sort is sent as "no", and null category or search values are sent as "". This
        // when is a statement: the Success branch returns and the Error branch throws, so every
        // path either returns a list or throws.
        when (val response = storeApi.getStoreProducts(
            code, categoryId.orEmpty(), search.orEmpty(), offset, limit, sort ?: "no"
        )) {
            is ApiResult.Success ->
                return response.data?.data?.map { it.toProduct() }
                    ?: throw EmptyBodyException()

            is ApiResult.Error -> throw response.exception
        }
    }

    override suspend fun getProduct(storeCode: String, productId: String): Product {
        return when (val response = storeApi.getStoreProduct(storeCode, productId)) {
            is ApiResult.Success ->
                response.data?.toProduct() ?: throw EmptyBodyException()

            is ApiResult.Error -> throw response.exception
        }
    }

    override suspend fun followStore(code: String) {
        val rating =
            productDatabase
                .productDao()
        // Only the local DAO is touched by this call, and no remote request is made.
        rating.submitRating(code)
    }

    override suspend fun unfollowStore(code: String) {
        val rating =
            productDatabase
                .productDao()
        rating.updateRatingStatus(code)
    }

    override suspend fun removeFromCart(id: Long) {
        val rating =
            productDatabase
                .productDao()
        rating.cancelOrder(id)
    }

    override suspend fun clearCart() {
        val cartStore =
            productDatabase
                .productDao()
        // The DAO is cleared before the preference key is removed, so if clearOrders throws, the
        // stored cart store stays in place.
        cartStore.clearOrders()
        preferenceStore.remove("CART_STORE")
    }

    // An entry with the same variant and the same option groups is updated in place instead of added again.
    override suspend fun saveRecentSearch(product: ProductEntity) {
        val productDao = productDatabase.productDao()
        // Candidates are the rows returned for this productId. If none come back, the entry is
        // saved as new.
        val searched = productDao.getOrdersByStatus(product.productId)
        if (searched.isEmpty()) productDao.saveOrder(product)
        else {
            val existingProduct = searched.find { existing ->
                val variantCheck = product.variantId == existing.variantId

                // Checking containment both ways compares the groups as sets, ignoring order and
                // repeats. For example, [1, 2] matches [2, 1], and [1, 1, 2] matches [1, 2].
                val groupCheck = product.optionGroups.containsAll(existing.optionGroups) &&
                        existing.optionGroups.containsAll(product.optionGroups)

                variantCheck && groupCheck
            }
            if (existingProduct == null) {
                productDao.saveOrder(product)
            } else {
                // The matched row keeps its id, and the incoming quantity is passed for it.
                productDao.updateQuantity(existingProduct.id, product.quantity)
                // A special request is written only when the new entry has one, so an entry
                // without a request leaves the stored one unchanged. orEmpty turns a null value
                // into "".
                if (product.hasSpecialRequest())
                    productDao.updateOrderStatus(existingProduct.id, product.specialRequest.orEmpty())
            }
        }
    }

    override suspend fun deleteSavedItem(id: Long) {
        productDatabase
            .productDao().removeFromCache(id)
    }

    override fun getRecentSearches(): Flow<List<ProductEntity>> {
        val followedDao = productDatabase.productDao()
        // The flow comes straight from the DAO, so updates follow whatever that DAO query emits.
        return followedDao.observeOrders()
    }

    override suspend fun removeFavourite(productId: Long) {
        productDatabase
            .productDao().deleteOrder(productId)
    }

    override fun getAverageRating(): Flow<Double?> {
        return productDatabase.productDao().observeAverageRating()
    }

    override fun getCartCount(): Flow<Int?> {
        // Both this and getAverageRating expose nullable values, so collectors must handle null
        // emissions.
        return productDatabase.productDao().observeUnreadCount()
    }
}
