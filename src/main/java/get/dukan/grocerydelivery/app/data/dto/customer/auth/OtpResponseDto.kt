/*
 * Reads the OTP response's id key as a required string.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.auth

import com.google.gson.annotations.SerializedName

data class OtpResponseDto(
    @SerializedName("id")
    val id: String
)
