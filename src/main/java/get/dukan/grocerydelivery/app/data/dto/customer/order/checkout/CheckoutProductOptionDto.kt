package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import k7.b_2

/**
 * quantity is taken as given, with no lower bound checked.
 */
data class CheckoutProductOptionDto(
  @b_2("id")
  val id: String,
  @b_2("quantity")
  val quantity: Int,
)
