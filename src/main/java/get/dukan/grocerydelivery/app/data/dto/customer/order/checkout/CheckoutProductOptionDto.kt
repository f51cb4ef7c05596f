/*
 * Gson-mapped option entry for a checkout product, holding an option id and its quantity.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import com.google.gson.annotations.SerializedName

data class CheckoutProductOptionDto(
  @SerializedName("id")
  val id: String,
  @SerializedName("quantity")
  val quantity: Int,
)
