package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.verticals

import app.network.ApiResult
import app.network.PagingResponse
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.vertical.VerticalDto
import vertical.VerticalsApi
import vertical.VerticalsFetcher

/**
 * A null country id or ISO code is left out of the query.
 */
class VerticalsDataSourceImpl(private val api: VerticalsApi) : VerticalsFetcher {

    override suspend fun getVerticals(countryId: Int?, isoTwoCode: String?): ApiResult<PagingResponse<VerticalDto>> =
        safeApiCall({ api.getVerticals(countryId, isoTwoCode) }, "getVerticals API")
}
