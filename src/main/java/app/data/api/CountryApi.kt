/*
 * Declares the Retrofit endpoint that fetches the country list as a paged response.
 */
package app.data.api

import get.dukan.grocerydelivery.app.data.dto.country.CountryDto
import retrofit2.http.GET
import app.network.PagingResponse
import retrofit2.Response

interface CountryApi {

    @GET("v2/countries")
    suspend fun getCountries(): Response<PagingResponse<CountryDto>>
}
