/*
 * Gson maps this pair of strings to JSON under the keys id and otp.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.auth

import com.google.gson.annotations.SerializedName

data class VerifyOtpDto(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("otp") val otp: String,
)
