package get.dukan.grocerydelivery.app.data.dto.customer.auth

import k7.b_2

/**
 * The property is named loginDevice, but its key is "platform", matching RegisterDto.
 */
internal data class DeviceTokenDto(
    @b_2("token")
    val token: String,
    @b_2("platform")
    val loginDevice: String
)
