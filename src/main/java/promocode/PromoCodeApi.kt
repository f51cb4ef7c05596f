package promocode

import get.dukan.grocerydelivery.app.data.dto.promocode.PromoCodeDto
import get.dukan.grocerydelivery.app.data.dto.promocode.ValidatePromoCodeRequestDto
import lg.a_2
import lg.f_2
import lg.o_2
import lg.s_2
import app.network.PagingResponse
import retrofit2.Response

interface PromoCodeApi {

    /**
     * Results for one store arrive wrapped in PagingResponse; the raw Retrofit Response leaves
     * status handling to the caller.
     */
    @f_2("v2/customer/promocode/{store_id}/active")
    suspend fun getActivePromoCodes(@s_2("store_id") storeId: String): Response<PagingResponse<PromoCodeDto>>


    /**
     * The validated code is returned as a single PromoCodeDto, not a paged list.
     */
    @o_2("v2/customer/promocode/validate")
    suspend fun validatePromoCode(@a_2 request: ValidatePromoCodeRequestDto): Response<PromoCodeDto>

}
