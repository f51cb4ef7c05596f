/*
 * Store, product, rating and cart operations, split between one-shot suspend calls and streams.
 * The average rating, the cart count and recent searches come back as a Flow to be observed over
 * time. Details, searches and cart edits are suspend calls that return once. Recent searches are
 * saved as ProductEntity values and read back as a Flow of that list.
 */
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
 * getCartStore is null while the cart is empty.
 */
interface StoreRepository {

    /**
     * Both parameters are Strings, includeUnavailable included.
     */
    suspend fun getStoreDetails(
            storeId: String,
            includeUnavailable: String
    ): StoreDetails

    suspend fun getStoreDetailsByCode(
            lat: String,
            lng: String,
            regCode: String
    ): StoreDetails

    suspend fun followStore(
            id: String
    )

    suspend fun unfollowStore(
            id: String
    )

    /**
     * Takes an Int id, while the follow and unfollow calls take String ids.
     */
    suspend fun getStoreRatings(
            id: Int
    ): List<StoreRating>

    /**
     * Emits a nullable Double, so collectors must handle null.
     */
    fun getAverageRating() : Flow<Double?>

    /**
     * Everything after the coordinates may be null; categories are the selected sort and filter
     * ids.
     */
    suspend fun searchStores(
            latitude: Double,
            longitude: Double,
            query: String?,
            verticalId: Int?,
            categories: List<Int>?,
            page: Int?,
            pageSize: Int?
    ): List<Store>

    /**
     * Only storeId is required; category, query, paging and sort may each be null.
     */
    suspend fun searchProducts(
            storeId: String,
            categoryId: String?,
            query: String?,
            page: Int?,
            pageSize: Int?,
            sortBy: String?
    ): List<Product>

    suspend fun getSortAndFilters(): SortFilterModel

    suspend fun getProduct(
            storeId: String,
            productId: String,
    ): Product

    fun getCartCount(): Flow<Int?>

    suspend fun saveRecentSearch(
            product: ProductEntity
    )

    fun getCartStore(): CartStore?

    fun getRecentSearches(): Flow<List<ProductEntity>>

    fun setCartStore(
            cartStore: CartStore
    )

    suspend fun clearCart()

    /**
     * Cart and saved item ids are Long, unlike the String store ids.
     */
    suspend fun removeFromCart(itemId: Long)

    suspend fun deleteSavedItem(itemId: Long)

    suspend fun  removeFavourite(id: Long)
}
