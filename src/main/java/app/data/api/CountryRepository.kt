/*
 * Declares the repository contract returning the country page wrapped in ApiResult.
 */
package app.data.api

import get.dukan.grocerydelivery.app.data.dto.country.CountryDto
import app.network.ApiResult
import app.network.PagingResponse

interface CountryRepository {

    suspend fun fetchCountries(): ApiResult<PagingResponse<CountryDto>>
}
