/*
 * One cart line for a checkout request: product and variant ids, quantity, an optional special
 * request and the chosen option groups. Gson writes each under its snake_case key.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import com.google.gson.annotations.SerializedName

data class CheckoutProductNewDto(
  @SerializedName("id")
  val id: String,
  @SerializedName("variant_id")
  val variantId: String,
  @SerializedName("quantity")
  val quantity: Int,
  @SerializedName("special_request")
  val specialRequest: String?,
  @SerializedName("option_groups")
  val optionGroups: List<CheckoutProductOptionGroupsDto>,
)
