/*
 * Extends the UserDto-to-User Transformer with a second conversion, from a device-token response
 * to a DeviceToken, so that one mapper handles both.
 */
package app.mapper

import functional.transform.Transformer
import get.dukan.grocerydelivery.app.data.dto.customer.auth.DeviceTokenResponseDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.UserDto
import get.dukan.grocerydelivery.app.domain.model.customer.auth.DeviceToken
import get.dukan.grocerydelivery.app.domain.model.user.User

interface UserMapper : Transformer<UserDto, User> {
   fun toDeviceToken(dto: DeviceTokenResponseDto): DeviceToken
}
