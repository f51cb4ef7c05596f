/*
 * Gson-mapped rating payload with separate integer scores and optional text comments for the
 * driver and for the store.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order

import com.google.gson.annotations.SerializedName

data class RateOrderDto(
  @SerializedName("driver_rating")
  val driverRating: Int,
  @SerializedName("driver_comment")
  val driverComment: String?,
  @SerializedName("store_rating")
  val storeRating: Int,
  @SerializedName("store_comment")
  val storeComment: String?,

  ) {
}
