/*
 * A Retrofit endpoint that fetches a paged list of support pages for one country. Returning
 * Response lets callers inspect the HTTP status and error body.
 */
package app.remote.support

import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.general.SupportPageDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.Response

/**
 * API for customer support pages.
 */
interface SupportPageApi {
    @GET("v2/general/customer-support-pages/{country_iso_two_code}")
    suspend fun getSupportPages(
        @Path("country_iso_two_code") countryIsoTwoCode: String,
    ): Response<PagingResponse<SupportPageDto>>
}
