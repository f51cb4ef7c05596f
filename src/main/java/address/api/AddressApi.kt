/*
 * Declares the Retrofit suspend endpoints for creating, listing page by page, updating and
 * deleting customer addresses under one v2 path. Each returns the raw Retrofit Response, so
 * callers check the status and body themselves.
 */
package address.api

import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.address.AddAddressDto
import get.dukan.grocerydelivery.app.data.dto.address.AddressDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AddressApi {

    @POST("v2/customer/address")
    suspend fun createAddress(@Body body: AddAddressDto): Response<AddressDto>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for page or
     * perPage omits it from the request.
     */
    @GET("v2/customer/address")
    suspend fun listAddresses(
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Response<PagingResponse<AddressDto>>

    @PUT("v2/customer/address/{id}")
    suspend fun updateAddress(
        @Path("id") id: Int,
        @Body body: AddAddressDto
    ): Response<AddressDto>

    @DELETE("v2/customer/address/{id}")
    suspend fun deleteAddress(@Path("id") id: String): Response<Any?>
}
