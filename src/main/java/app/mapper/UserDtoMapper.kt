/*
 * Turns user and device-token DTOs into domain objects by copying fields into constructors, with
 * no lookups or checks.
 */
package app.mapper

import get.dukan.grocerydelivery.app.data.dto.customer.auth.DeviceTokenResponseDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.UserDto
import get.dukan.grocerydelivery.app.domain.model.customer.auth.DeviceToken
import get.dukan.grocerydelivery.app.domain.model.user.User

// Stateless mapper from auth DTOs to domain models.
class UserDtoMapper : UserMapper {
    /**
     * Uses the same argument order as the User built in AuthDtoMapper. A null freshChatData gives
     * a null restoreId.
     */
    override fun transform(dto: UserDto): User {
        return User(
            dto.id, dto.firstName, dto.lastName, dto.email,
            dto.phoneNumber, dto.countryCode, dto.countryName,
            dto.uuid, dto.freshChatData?.restoreId
        )
    }

    override fun toDeviceToken(dto: DeviceTokenResponseDto): DeviceToken {
        return DeviceToken(dto.token)
    }

}
