/*
 * Retrofit declaration of a GET for customer verticals filtered by country and ISO code.
 */
package vertical

import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.vertical.VerticalDto
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Response

interface VerticalsApi {

    /**
     * Retrofit leaves null query values out of the URL.
     */
    @GET("v2/customer/verticals")
    suspend fun getVerticals(
        @Query("country_id") countryId: Int?,
        @Query("iso_two_code") isoTwoCode: String?,
    ): Response<PagingResponse<VerticalDto>>


}
