package get.dukan.grocerydelivery.app.data.dto.customer.auth

import k7.b_2

/**
 * token is nullable, so callers must handle a response without one.
 */
data class DeviceTokenResponseDto(
    @b_2("token")
    val token: String?
)
