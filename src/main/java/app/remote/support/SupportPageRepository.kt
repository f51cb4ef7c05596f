/*
 * Loads paged support pages for a two-letter country code, wrapped in an ApiResult.
 */
package app.remote.support

import app.network.ApiResult
import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.general.SupportPageDto

interface SupportPageRepository {
    suspend fun getSupportPages(countryIsoTwoCode: String): ApiResult<PagingResponse<SupportPageDto>>
}
