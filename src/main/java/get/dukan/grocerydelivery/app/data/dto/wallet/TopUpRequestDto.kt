/*
 * Request body for a wallet top-up, serialized by Gson under snake_case keys.
 */
package get.dukan.grocerydelivery.app.data.dto.wallet

import com.google.gson.annotations.SerializedName

data class TopUpRequestDto(
  @SerializedName("value")
  val value: String,
  @SerializedName("currency_code")
  val currencyCode: String,
  @SerializedName("payment_method_id")
  val paymentMethodId: String,
  @SerializedName("country_id")
  val countryId: String
)
