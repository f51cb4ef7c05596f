package get.dukan.grocerydelivery.app.data.dto.customer.auth

import json.JsonKeyName

/**
 * Both id and otp are strings, unlike UserDto's Int id.
 */
data class VerifyOtpDto(
    @field:JsonKeyName("id") val id: String,
    @field:JsonKeyName("otp") val otp: String,
)
