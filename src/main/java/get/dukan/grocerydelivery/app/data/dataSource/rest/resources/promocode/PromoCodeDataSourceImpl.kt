/*
 * Backs PromoCodeService with PromoCodeApi. Each of the two methods passes its argument unchanged
 * to the matching API call inside safeApiResult (imported as safeApiCall), with a label naming the
 * call, and returns the resulting ApiResult.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.promocode

import app.network.ApiResult
import app.network.PagingResponse
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.promocode.PromoCodeDto
import get.dukan.grocerydelivery.app.data.dto.promocode.ValidatePromoCodeRequestDto
import promocode.PromoCodeApi
import promocode.PromoCodeService

class PromoCodeDataSourceImpl(private val api: PromoCodeApi) : PromoCodeService {

    /**
     * The store id goes into the call as is, and the codes come back wrapped in a PagingResponse.
     */
    override suspend fun getActivePromoCodes(storeId: String): ApiResult<PagingResponse<PromoCodeDto>> =
        safeApiCall({ api.getActivePromoCodes(storeId) }, "getActivePromoCodes API")

    override suspend fun validatePromoCode(request: ValidatePromoCodeRequestDto): ApiResult<PromoCodeDto> =
        safeApiCall({ api.validatePromoCode(request) }, "validatePromoCode API")
}
