/*
 * Declares the Retrofit GET endpoints for store search, details, ratings, products and
 * sort-and-filter options. Each is a suspend call returning a Response, so the caller reads the
 * HTTP status and body itself rather than getting an exception for error codes.
 */
package app.store.api

import app.network.PagingResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import get.dukan.grocerydelivery.app.data.dto.store.ProductDto
import get.dukan.grocerydelivery.app.data.dto.store.SortFilterDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreDetailsDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreRatingDto
import retrofit2.Response

interface StoreApi {
    /**
     * Null query values such as verticalId or page are left out of the URL. Each sortNFilter entry
     * becomes its own sort_and_filters parameter: [2, 5] gives
     * sort_and_filters=2&sort_and_filters=5, and an empty list adds none.
     */
    @GET("v2/customer/stores")
    suspend fun searchStores(
        @Query("lat") lat: String,
        @Query("lng") lng: String,
        @Query("vertical_id") verticalId: Int?,
        @Query("search") search: String,
        @Query("page") page: Int?,
        @Query("per_page") per_page: Int?,
        @Query("sort_and_filters") sortNFilter: List<Int>,
        @Query("with_recommendations") withRecommendations: String?
    ): Response<PagingResponse<StoreDto>>
    /**
     * storeId is an Int here, while the other store endpoints take it as a String path value.
     */
    @GET("v2/customer/stores/{store_id}/ratings")
    suspend fun getStoreRatings(
        @Path("store_id") storeId: Int,
        @Query("page") page: Int,
        @Query("per_page") per_page: Int,
    ): Response<PagingResponse<StoreRatingDto>>

    @GET("v2/customer/stores/{storeId}/products")
    suspend fun getStoreProducts(
        @Path("storeId") storeId: String,
        @Query("category_id") categoryId: String,
        @Query("search") search: String,
        @Query("page") page: Int?,
        @Query("per_page") per_page: Int?,
        @Query("include_unavailable") includeUnavailable: String
    ): Response<PagingResponse<ProductDto>>

    @GET("v2/customer/stores/sort-and-filters")
    suspend fun getSortAndFilters(
    ): Response<SortFilterDto>

    @GET("v2/customer/stores/{storeId}")
    suspend fun getStoreDetails(
        @Path("storeId") storeId: String,
        @Query("include_unavailable") includeUnavailable: String
    ): Response<StoreDetailsDto>

    @GET("v2/customer/stores/cam/{regCode}")
    suspend fun getStoreDetailsByRegCode(
        @Path("regCode") regCode: String,
        @Query("lat") lat: String,
        @Query("lng") lng: String
    ): Response<StoreDetailsDto>

    @GET("v2/customer/stores/{storeId}/products/{productId}")
    suspend fun getStoreProduct(
        @Path("storeId") storeId: String,
        @Path("productId") productId: String
    ): Response<ProductDto>
}
