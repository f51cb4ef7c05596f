/*
 * Mirrors the StoreApi endpoints, one method each, but returns ApiResult rather than a raw
 * Response.
 */
package app.store.api

import app.network.ApiResult
import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.store.ProductDto
import get.dukan.grocerydelivery.app.data.dto.store.SortFilterDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreDetailsDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreRatingDto

interface StoreRemoteDataSource {

    /**
     * Differs from StoreApi.searchStores by taking Double coordinates and a nullable sortNFilter,
     * where the API takes Strings and a non-null list.
     */
    suspend fun searchStores(
        latitude: Double,
        longitude: Double,
        search: String,
        verticalId: Int?,
        sortNFilter: List<Int>?,
        page: Int?,
        perPage: Int?,
        withRecommendations: String?,
    ): ApiResult<PagingResponse<StoreDto>>
    /**
     * Takes no page or per_page, which StoreApi.getStoreRatings requires.
     */
    suspend fun getStoreRatings(
        storeId: Int
    ): ApiResult<PagingResponse<StoreRatingDto>>

    /**
     * includeUnavailable is nullable here but a non-null String in StoreApi.
     */
    suspend fun getStoreProducts(
        storeId: String,
        categoryId: String,
        search: String,
        page: Int?,
        perPage: Int?,
        includeUnavailable: String?
    ): ApiResult<PagingResponse<ProductDto>>

    suspend fun getSortAndFilters(): ApiResult<SortFilterDto>

    suspend fun getStoreDetails(
        storeId: String,
        includeUnavailable: String?
    ): ApiResult<StoreDetailsDto>

    suspend fun getStoreDetailsByRegCode(
        regCode: String,
        lat: String,
        lng: String
    ): ApiResult<StoreDetailsDto>

    suspend fun getStoreProduct(
        storeId: String,
        productId: String
    ): ApiResult<ProductDto>
}
