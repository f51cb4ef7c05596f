package get.dukan.grocerydelivery.app.data.dto.wallet

import k7.b_2

/**
 * Every field, including the amount and the ids, is a String, so numbers are passed as text.
 */
data class TopUpRequestDto(
  @b_2("value")
  val value: String,
  @b_2("currency_code")
  val currencyCode: String,
  @b_2("payment_method_id")
  val paymentMethodId: String,
  @b_2("country_id")
  val countryId: String
)
