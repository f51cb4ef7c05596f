/*
 * Declares the Retrofit endpoints for promo codes. One lists a store's active codes as a paged
 * response, and one validates a code posted as a request body. Both return Retrofit's Response, so
 * non-success HTTP statuses come back as values to inspect rather than thrown errors.
 */
package promocode

import get.dukan.grocerydelivery.app.data.dto.promocode.PromoCodeDto
import get.dukan.grocerydelivery.app.data.dto.promocode.ValidatePromoCodeRequestDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import app.network.PagingResponse
import retrofit2.Response

interface PromoCodeApi {

    /**
     * The store id is substituted into the path, and the result arrives wrapped in PagingResponse.
     */
    @GET("v2/customer/promocode/{store_id}/active")
    suspend fun getActivePromoCodes(@Path("store_id") storeId: String): Response<PagingResponse<PromoCodeDto>>


    @POST("v2/customer/promocode/validate")
    suspend fun validatePromoCode(@Body request: ValidatePromoCodeRequestDto): Response<PromoCodeDto>

}
