/*
 * Repository contract matching ZenleRoApi but wrapping each result in ApiResult. Compensation
 * takes a typed CompensationRequestDto instead of a raw RequestBody, which leaves serialization to
 * the implementation.
 */
package zenlero

import app.network.ApiResult
import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.zenleRo.CompensationRequestDto
import get.dukan.grocerydelivery.app.data.dto.zenleRo.CustomerSupportDetailsDto
import get.dukan.grocerydelivery.app.data.dto.zenleRo.ZenleRoDto

interface ZenleRoRepository {
    suspend fun getZenleRo(): ApiResult<PagingResponse<ZenleRoDto>>

    suspend fun requestCompensation(dto: CompensationRequestDto): ApiResult<Any>

    suspend fun getCustomerSupportDetails(): ApiResult<PagingResponse<CustomerSupportDetailsDto>>
}
