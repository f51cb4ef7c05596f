package get.dukan.grocerydelivery.app.data.repository.promocode

import app.network.ApiResult
import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.data.dto.promocode.PromoCodeDto
import get.dukan.grocerydelivery.app.data.dto.promocode.ValidatePromoCodeRequestDto
import get.dukan.grocerydelivery.app.domain.model.promocode.PromoCode
import promocode.PromoCodeService
import promocode.data.PromoCodeApi

/**
 * A store's active promo codes, and the check of a typed code against a store (query is the
 * store id). A failure is rethrown and a missing body throws EmptyBodyException.
 */
class PromoCodeRepositoryImpl(private val service: PromoCodeService) : PromoCodeApi {

    override suspend fun getPromoCodes(query: String): List<PromoCode> {
        return when (val result = service.getActivePromoCodes(query)) {
            is ApiResult.Success -> (result.data ?: throw EmptyBodyException()).data.map { it.toPromoCode() }
            is ApiResult.Error -> throw result.exception
        }
    }

    override suspend fun validatePromoCode(query: String, code: String): PromoCode {
        return when (val result = service.validatePromoCode(ValidatePromoCodeRequestDto(query, code))) {
            is ApiResult.Success -> (result.data ?: throw EmptyBodyException()).toPromoCode()
            is ApiResult.Error -> throw result.exception
        }
    }

    private fun PromoCodeDto.toPromoCode() = PromoCode(id, promoCode, description)
}
