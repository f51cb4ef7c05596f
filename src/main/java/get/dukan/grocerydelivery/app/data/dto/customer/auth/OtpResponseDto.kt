package get.dukan.grocerydelivery.app.data.dto.customer.auth

import k7.b_2

/**
 * id is non-null, unlike the token fields of the other responses.
 */
data class OtpResponseDto(
    @b_2("id")
    val id: String
)
