package app.store

import app.entity.ProductEntity
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.SortFilterModel
import get.dukan.grocerydelivery.app.domain.model.store.Store
import get.dukan.grocerydelivery.app.domain.model.store.StoreDetails
import get.dukan.grocerydelivery.app.domain.model.store.StoreRating
import kotlinx.coroutines.flow.Flow

/**
 * Suspend members must be called from a coroutine; getCartStore and setCartStore do not suspend.
 */
interface StoreRepository {

    suspend fun getStoreDetails(
            storeId: String,
            branchId: String
    ): StoreDetails

    suspend fun getStoreDetailsByCode(
            email: String,
            lat: String,
            lng: String
    ): StoreDetails

    suspend fun followStore(
            id: String
    )

    suspend fun unfollowStore(
            id: String
    )

    /**
     * Ratings take an Int id, unlike the String ids of followStore and unfollowStore.
     */
    suspend fun getStoreRatings(
            id: Int
    ): List<StoreRating>

    fun getAverageRating() : Flow<Double>

    /**
     * page, pageSize and sortBy may be null; sortBy is an Int here but a non-null String in
     * searchProducts.
     */
    suspend fun searchStores(
            latitude: Double,
            longitude: Double,
            query: String,
            page: Int?,
            categories: List<Int>,
            pageSize: Int?,
            sortBy: Int?
    ): List<Store>

    suspend fun searchProducts(
            query: String,
            categoryId: String,
            storeId: String,
            page: Int?,
            pageSize: Int?,
            sortBy: String
    ): List<Product>

    suspend fun getSortFilter(): SortFilterModel

    suspend fun getProduct(
            id: String,
            shortCode: String,
    ): Product

    fun getCartCount(): Flow<Int>

    suspend fun saveRecentSearch(
            product: ProductEntity
    )

    fun getCartStore(): CartStore

    fun getRecentSearches(): Flow<List<ProductEntity>>

    fun setCartStore(
            cartStore: CartStore
    )

    suspend fun clearCart()

    /**
     * Cart and saved items are addressed by Long ids.
     */
    suspend fun removeFromCart(itemId: Long)

    suspend fun deleteSavedItem(itemId: Long)

    suspend fun  removeFavourite(id: Long)
}
