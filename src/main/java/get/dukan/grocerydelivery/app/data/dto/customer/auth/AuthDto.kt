/*
 * Gson maps the authentication response into this class through snake_case keys. Every token and
 * the user can be null except firebaseToken, which must be present.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.auth

import com.google.gson.annotations.SerializedName

data class AuthDto(
    @SerializedName("temporary_access_token")
    val tempAccessToken: String?,
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("firebase_token")
    val firebaseToken: String,
    @SerializedName("user")
    val user: UserDto?
)
