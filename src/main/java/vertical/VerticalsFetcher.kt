/*
 * Contract for loading paged verticals by optional country id and ISO code, wrapped in an
 * ApiResult.
 */
package vertical

import app.network.ApiResult
import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.vertical.VerticalDto

interface VerticalsFetcher {
    suspend fun getVerticals(countryId: Int?, isoTwoCode: String?): ApiResult<PagingResponse<VerticalDto>>
}
