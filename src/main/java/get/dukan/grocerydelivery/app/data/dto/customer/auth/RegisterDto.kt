/*
 * Holds the registration body that Gson maps through snake_case keys. Every field is required
 * except camCode, which may be null.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.auth

import com.google.gson.annotations.SerializedName

/**
 * Three properties use keys that differ from their names: deviceToken maps to device_id,
 * loginDevice to platform, and camCode to cam_store_reg_code.
 */
data class RegisterDto(
    @SerializedName("email")
    val email: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("device_id")
    val deviceToken: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("platform")
    val loginDevice: String,
    @SerializedName("referral_code")
    val referralCode: String,
    @SerializedName("cam_store_reg_code")
    val camCode: String?
)
