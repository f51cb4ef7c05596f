/*
 * Gson-mapped option group for a checkout product, holding the group id and its list of option
 * entries.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import com.google.gson.annotations.SerializedName

data class CheckoutProductOptionGroupsDto(
  @SerializedName("id")
  val id: String,
  @SerializedName("options")
  val options: List<CheckoutProductOptionDto>,
)
