package get.dukan.grocerydelivery.app.data.dto.customer.order

import k7.b_2

/**
 * Both ratings are required, with no range checked here. Comments may be null.
 */
data class RateOrderDto(
  @b_2("driver_rating")
  val driverRating: Int,
  @b_2("driver_comment")
  val driverComment: String?,
  @b_2("store_rating")
  val storeRating: Int,
  @b_2("store_comment")
  val storeComment: String?,

  ) {
}
