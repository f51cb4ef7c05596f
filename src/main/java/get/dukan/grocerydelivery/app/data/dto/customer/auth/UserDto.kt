package get.dukan.grocerydelivery.app.data.dto.customer.auth

import get.dukan.grocerydelivery.app.data.dto.customer.freshChat.FreshChatDataDto
import json.JsonKeyName

/**
 * Only id is non-nullable; every other field, including the nested chat data, may be null, so
 * callers must handle absent values.
 */
data class UserDto(
    @field:JsonKeyName("id") val id: Int,
    @field:JsonKeyName("first_name") val firstName: String?,
    @field:JsonKeyName("last_name") val lastName: String?,
    @field:JsonKeyName("email") val email: String?,
    @field:JsonKeyName("phone_number") val phoneNumber: String?,
    @field:JsonKeyName("country_code") val countryCode: String?,
    @field:JsonKeyName("country_name") val countryName: String?,
    @field:JsonKeyName("uuid") val uuid: String?,
    @field:JsonKeyName("fresh_chat_data") val freshChatData: FreshChatDataDto?
)
