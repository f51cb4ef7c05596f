package get.dukan.grocerydelivery.app.data.dto.customer.auth

import k7.b_2

/**
 * Only firebaseToken is non-null; both access tokens, the refresh token and user may be absent.
 */
internal data class AuthDto(
    @b_2("temporary_access_token")
    val tempAccessToken: String?,
    @b_2("access_token")
    val accessToken: String?,
    @b_2("refresh_token")
    val refreshToken: String?,
    @b_2("firebase_token")
    val firebaseToken: String,
    @b_2("user")
    val user: UserDto?
)
