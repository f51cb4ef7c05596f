package app.store.api

import app.network.PagingResponse
import app.network.http.GetRequest
import app.network.http.PathParam
import app.network.http.QueryParam
import get.dukan.grocerydelivery.app.data.dto.store.ProductDto
import get.dukan.grocerydelivery.app.data.dto.store.SortFilterDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreDetailsDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreRatingDto
import retrofit2.o_2

interface StoreApi {
    /**
     * Store search around lat/lng; the coordinates are sent as strings.
     */
    @GetRequest("v2/customer/stores")
    suspend fun searchStores(
        @QueryParam("lat") lat: String,
        @QueryParam("lng") lng: String,
        @QueryParam("vertical_id") verticalId: Int?,
        @QueryParam("search") search: String,
        @QueryParam("page") page: Int?,
        @QueryParam("per_page") per_page: Int?,
        @QueryParam("sort_and_filters") sortNFilter: List<Int>,
        @QueryParam("with_recommendations") withRecommendations: String
    ): o_2<PagingResponse<StoreDto>>
    /**
     * The path placeholder here is store_id, not storeId as elsewhere; each PathParam name must
     * match its own placeholder.
     */
    @GetRequest("v2/customer/stores/{store_id}/ratings")
    suspend fun getStoreRatings(
        @PathParam("store_id") storeId: Int,
        @QueryParam("page") page: Int,
        @QueryParam("per_page") per_page: Int,
    ): o_2<PagingResponse<StoreRatingDto>>

    /**
     * Products of one store, filtered by category and search text; includeUnavailable is sent as a
     * string.
     */
    @GetRequest("v2/customer/stores/{storeId}/products")
    suspend fun getStoreProducts(
        @PathParam("storeId") storeId: String,
        @QueryParam("category_id") categoryId: String,
        @QueryParam("search") search: String,
        @QueryParam("page") page: Int?,
        @QueryParam("per_page") per_page: Int?,
        @QueryParam("include_unavailable") includeUnavailable: String
    ): o_2<PagingResponse<ProductDto>>

    /**
     * Takes no parameters; returns the sort and filter options.
     */
    @GetRequest("v2/customer/stores/sort-and-filters")
    suspend fun getSortAndFilters(
    ): o_2<SortFilterDto>

    @GetRequest("v2/customer/stores/{storeId}")
    suspend fun getStoreDetails(
        @PathParam("storeId") storeId: String,
        @QueryParam("include_unavailable") includeUnavailable: String
    ): o_2<StoreDetailsDto>

    /**
     * Looks a store up by regCode near the given coordinates rather than by storeId.
     */
    @GetRequest("v2/customer/stores/cam/{regCode}")
    suspend fun getStoreDetailsByRegCode(
        @PathParam("regCode") regCode: String,
        @QueryParam("lat") lat: String,
        @QueryParam("lng") lng: String
    ): o_2<StoreDetailsDto>

    /**
     * Both placeholders must match their PathParam names exactly.
     */
    @GetRequest("v2/customer/stores/{storeId}/products/{productId}")
    suspend fun getStoreProduct(
        @PathParam("storeId") storeId: String,
        @PathParam("productId") productId: String
    ): o_2<ProductDto>
}
