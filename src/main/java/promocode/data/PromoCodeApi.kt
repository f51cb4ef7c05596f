/*
 * Suspending promo code API that lists codes for a query or validates one code.
 */
package promocode.data

import get.dukan.grocerydelivery.app.domain.model.promocode.PromoCode

interface PromoCodeApi {
    suspend fun getPromoCodes(query: String): List<PromoCode>
    suspend fun validatePromoCode(query: String, code: String): PromoCode
}
