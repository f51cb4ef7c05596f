package get.dukan.grocerydelivery.app.data.dto.customer.auth

import k7.b_2

/**
 * A plain class rather than a data class, so equality compares references, not accessToken.
 */
class GuestTokenResponseDto(
    @b_2("access_token")
    val accessToken: String
)
