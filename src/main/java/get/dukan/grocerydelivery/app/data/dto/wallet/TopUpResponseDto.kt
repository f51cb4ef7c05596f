/*
 * Top-up reply parsed by Gson: a payment link plus the order's numeric id.
 */
package get.dukan.grocerydelivery.app.data.dto.wallet

import com.google.gson.annotations.SerializedName

data class TopUpResponseDto(
  @SerializedName("payment_link")
  val paymentLink: String,
  @SerializedName("order_id")
  val orderId: Int
)
