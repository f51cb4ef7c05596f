/*
 * Declares the same two promo code operations as PromoCodeApi, with results typed as ApiResult
 * rather than Retrofit's Response, so callers see one result type.
 */
package promocode

import get.dukan.grocerydelivery.app.data.dto.promocode.PromoCodeDto
import get.dukan.grocerydelivery.app.data.dto.promocode.ValidatePromoCodeRequestDto
import app.network.ApiResult
import app.network.PagingResponse

interface PromoCodeService {

    suspend fun getActivePromoCodes(storeId: String): ApiResult<PagingResponse<PromoCodeDto>>

    suspend fun validatePromoCode(request: ValidatePromoCodeRequestDto): ApiResult<PromoCodeDto>

}
