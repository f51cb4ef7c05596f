package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutError
import k7.b_2

data class CheckoutErrorDto(
  @b_2("products")
  val products: List<CheckoutErrorProductDto>?,
  @b_2("delivery_address")
  val deliveryAddress: String?,
  @b_2("promocode")
  val promoCode: String?,
) {
    /**
     * Null products stays null rather than becoming an empty list. The other fields pass through
     * unchanged.
     */
    fun toCheckoutError(): CheckoutError {
        return CheckoutError(
            products = products?.map { it.toCheckoutErrorProduct() },
            deliveryAddress = deliveryAddress,
            promoCode = promoCode
        )
    }
}
