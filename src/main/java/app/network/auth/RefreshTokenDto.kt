/*
 * Gson shape of the token refresh response, mapping its snake_case JSON keys.
 */
package app.network.auth

import com.google.gson.annotations.SerializedName

data class RefreshTokenDto(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String
)
