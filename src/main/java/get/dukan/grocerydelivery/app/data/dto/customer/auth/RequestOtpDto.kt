/*
 * Holds the phone number, country code and channel for an OTP request. Gson sends channel as a
 * plain string.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.auth

import com.google.gson.annotations.SerializedName

data class RequestOtpDto(
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("channel")
    val channel: String
)
