/*
 * Implements StoreRemoteDataSource as a thin adapter over ApiService: every method hands a lambda
 * making one API request to safeApiCall along with a label, and returns the ApiResult it gives
 * back. Before forwarding, several methods replace absent optional arguments with fixed defaults
 * and convert values into the types the endpoint takes, such as coordinates into strings. The
 * class keeps no state besides the injected api, so calls need no particular order.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.store

import api.ApiService
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.store.ProductDto
import get.dukan.grocerydelivery.app.data.dto.store.SortFilterDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreDetailsDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreRatingDto
import app.network.ApiResult
import app.network.PagingResponse
import app.store.api.StoreRemoteDataSource

class StoreDataSourceImpl(private val api: ApiService) : StoreRemoteDataSource {
    override suspend fun getStoreRatings(storeId: Int): ApiResult<PagingResponse<StoreRatingDto>> {
        return safeApiCall({
            // The fixed values 1 and 100 are passed positionally on every call, so storeId is the
            // only argument a caller controls.
            api.getStoreRatings(
                storeId, 1, 100
            )
        }, "getStoreRatings API")
    }

    override suspend fun searchStores(
        lat: Double,
        lng: Double,
        query: String,
        distance: Int?,
        categories: List<Int>?,
        page: Int?,
        limit: Int?,
        sort: String?,
    ): ApiResult<PagingResponse<StoreDto>> {
        return safeApiCall({
            // Nulls become defaults: page 1, limit 20 and an empty category list, while distance
            // and sort stay null; for example searchStores(lat, lng, "milk", null, null, null,
            // null, null) requests page 1 with limit 20.
            api.searchStores(
                latitude = lat.toString(),
                longitude = lng.toString(),
                range = distance,
                searchterm = query,
                page = page ?: 1,
                limit = limit ?: 20,
                service = categories ?: emptyList(),
                sort = sort
            )
        }, "getStoreList API")
    }

    override suspend fun getStoreProducts(
        storeId: String,
        categoryId: String,
        brandId: String,
        page: Int?,
        limit: Int?,
        sort: String?,
    ): ApiResult<PagingResponse<ProductDto>> {
        return safeApiCall({
            // A null page becomes 1 and a null sort becomes the string "no", but limit is passed
            // through even when null.
            api.getStoreProducts(
                storeId,
                categoryId,
                brandId,
                page ?: 1,
                limit,
                sort ?: "no"
            )
        }, "getProducts API")
    }

    override suspend fun getSortAndFilters(): ApiResult<SortFilterDto> {
        return safeApiCall({
            api.getSortAndFilters()
        }, "getSortsAndFilters API")
    }

    override suspend fun getStoreDetails(
        storeId: String,
        regCode: String?,
    ): ApiResult<StoreDetailsDto> {
        return safeApiCall({
            // A null regCode is sent as "no", the same placeholder getStoreProducts uses for a
            // missing sort.
            api.getStoreDetails(storeId, regCode ?: "no")
        }, "getStoreDetails API")
    }

    override suspend fun getStoreDetailsByRegCode(
        latitude: String,
        longitude: String,
        code: String,
    ): ApiResult<StoreDetailsDto> {
        return safeApiCall({
            api.getStoreDetailsByRegCode(latitude, longitude, code)
        }, "getStoreDetailsFromRegCode API")
    }

    override suspend fun getStoreProduct(
        storeId: String,
        productId: String,
    ): ApiResult<ProductDto> {
        return safeApiCall({
            api.getStoreProduct(storeId, productId)
        }, "getProductDetails API")
    }

}
