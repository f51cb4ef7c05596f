package api

import app.network.PagingResponse
import app.payment.PaymentApi
import app.store.api.StoreApi
import get.dukan.grocerydelivery.app.data.dto.store.StoreDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The store and payment endpoints that StoreDataSourceImpl and PaymentDataSourceImpl call.
 */
interface ApiService : StoreApi, PaymentApi {

    /**
     * StoreApi's store search under the names StoreDataSourceImpl passes; by position they are
     * lat, lng, vertical_id, search, page, per_page, sort_and_filters and with_recommendations.
     */
    @GET("v2/customer/stores")
    override suspend fun searchStores(
        @Query("lat") latitude: String,
        @Query("lng") longitude: String,
        @Query("vertical_id") range: Int?,
        @Query("search") searchterm: String,
        @Query("page") page: Int?,
        @Query("per_page") limit: Int?,
        @Query("sort_and_filters") service: List<Int>,
        @Query("with_recommendations") sort: String?
    ): Response<PagingResponse<StoreDto>>
}
