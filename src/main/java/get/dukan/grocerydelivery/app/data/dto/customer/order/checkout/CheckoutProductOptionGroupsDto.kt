package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import k7.b_2

/**
 * options is declared non-null, but nothing checks that it holds entries.
 */
data class CheckoutProductOptionGroupsDto(
  @b_2("id")
  val id: String,
  @b_2("options")
  val options: List<CheckoutProductOptionDto>,
)
