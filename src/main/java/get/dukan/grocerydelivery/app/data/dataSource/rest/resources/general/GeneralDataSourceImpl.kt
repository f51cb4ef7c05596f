/*
 * Fetches support pages of a given page type through AddressService and returns them as a paged
 * ApiResult.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.general

import app.network.ApiResult
import app.network.PagingResponse
import app.remote.support.SupportPageRepository
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.general.SupportPageDto
import api.AddressService

class GeneralDataSourceImpl(private val api: AddressService) : SupportPageRepository {
    /**
     * pageType is passed through unchanged, and the call runs inside safeApiCall with the label
     * "getSupportPages Api".
     */
    override suspend fun getSupportPages(pageType: String): ApiResult<PagingResponse<SupportPageDto>> =
        safeApiCall({ api.getSupportPages(pageType) }, "getSupportPages Api")

}
