/*
 * Retrofit service with three suspend endpoints: order help, compensation requests and customer
 * support details. Each returns the raw Response so callers can check status before reading the
 * body.
 */
package zenlero

import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.zenleRo.CustomerSupportDetailsDto
import get.dukan.grocerydelivery.app.data.dto.zenleRo.ZenleRoDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import okhttp3.RequestBody
import retrofit2.Response

interface ZenleRoApi{

    @GET("v2/customer/order-help")
    suspend fun getZenleRo(): Response<PagingResponse<ZenleRoDto>>

    /**
     * Takes a ready-built RequestBody, so the caller picks serialization and media type.
     */
    @POST("v2/customer/compensation-request")
    suspend fun requestCompensation(@Body body: RequestBody): Response<Any>

    @GET("v2/general/customer-support-details")
    suspend fun getCustomerSupportDetails(): Response<PagingResponse<CustomerSupportDetailsDto>>
}
