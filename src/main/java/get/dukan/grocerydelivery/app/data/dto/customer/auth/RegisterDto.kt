package get.dukan.grocerydelivery.app.data.dto.customer.auth

import k7.b_2

/**
 * deviceToken goes out under "device_id" and loginDevice under "platform"; camCode is the only
 * nullable field, so referralCode always needs a value.
 */
internal data class RegisterDto(
    @b_2("email")
    val email: String,
    @b_2("first_name")
    val firstName: String,
    @b_2("last_name")
    val lastName: String,
    @b_2("phone_number")
    val phoneNumber: String,
    @b_2("device_id")
    val deviceToken: String,
    @b_2("language")
    val language: String,
    @b_2("country_code")
    val countryCode: String,
    @b_2("platform")
    val loginDevice: String,
    @b_2("referral_code")
    val referralCode: String,
    @b_2("cam_store_reg_code")
    val camCode: String?
)
