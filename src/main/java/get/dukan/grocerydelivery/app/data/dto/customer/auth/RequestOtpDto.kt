package get.dukan.grocerydelivery.app.data.dto.customer.auth

import k7.b_2

/**
 * channel is a plain String, so nothing limits it to an OTPChannel value.
 */
internal data class RequestOtpDto(
    @b_2("phone_number")
    val phoneNumber: String,
    @b_2("country_code")
    val countryCode: String,
    @b_2("channel")
    val channel: String
)
