package get.dukan.grocerydelivery.app.data.dto.wallet

import k7.b_2

/**
 * Both fields are non-null with no defaults, so both must be supplied.
 */
data class TopUpResponseDto(
  @b_2("payment_link")
  val paymentLink: String,
  @b_2("order_id")
  val orderId: Int
)
