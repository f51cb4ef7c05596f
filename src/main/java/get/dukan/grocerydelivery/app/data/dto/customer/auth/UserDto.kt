/*
 * Gson maps a user JSON object onto this immutable data class through field-level keys. Only id is
 * non-null, so callers must handle absent names, contact details, country values and chat data.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.auth

import get.dukan.grocerydelivery.app.data.dto.customer.freshChat.FreshChatDataDto
import com.google.gson.annotations.SerializedName

/**
 * Nested chat settings are a separate DTO and may be null.
 */
data class UserDto(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("first_name") val firstName: String?,
    @field:SerializedName("last_name") val lastName: String?,
    @field:SerializedName("email") val email: String?,
    @field:SerializedName("phone_number") val phoneNumber: String?,
    @field:SerializedName("country_code") val countryCode: String?,
    @field:SerializedName("country_name") val countryName: String?,
    @field:SerializedName("uuid") val uuid: String?,
    @field:SerializedName("fresh_chat_data") val freshChatData: FreshChatDataDto?
)
