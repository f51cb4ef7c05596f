package get.dukan.grocerydelivery.app.domain.model.promocode

/** A promo code of a store; its id goes into checkout. */
data class PromoCode(
    val id: Int,
    val promoCode: String?,
    val description: String?
)
