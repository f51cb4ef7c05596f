package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutErrorProduct
import k7.b_2

data class CheckoutErrorProductDto constructor(
  @b_2("id")
  val id: String,
  @b_2("error")
  val error: String,
) {
    /**
     * Copies both fields one to one, with no check or change.
     */
    fun toCheckoutErrorProduct(): CheckoutErrorProduct {
        return CheckoutErrorProduct(
            id = id,
            error = error,
        )
    }
}
