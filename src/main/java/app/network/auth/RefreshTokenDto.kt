package app.network.auth

import json.JsonKeyName

/**
 * Holds the tokens parsed from the refresh response; both replace the stored values.
 */
data class RefreshTokenDto(
    @JsonKeyName("access_token")
    val accessToken: String,
    @JsonKeyName("refresh_token")
    val refreshToken: String
)
