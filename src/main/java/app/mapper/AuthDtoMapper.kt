/*
 * Converts an AuthDto into an AuthModel by copying the four tokens and an optional User.
 */
package app.mapper

import get.dukan.grocerydelivery.app.data.dto.customer.auth.AuthDto
import get.dukan.grocerydelivery.app.domain.model.user.AuthModel
import get.dukan.grocerydelivery.app.domain.model.user.User

class AuthDtoMapper : AuthMapper {
    override fun transform(data: AuthDto) = with(data) {
        AuthModel(
            tempAccessToken, accessToken, refreshToken, firebaseToken,
            user?.run {
                User(
                    id, firstName, lastName, email, phoneNumber,
                    countryCode, countryName, uuid, freshChatData?.restoreId
                )
            }
        )
    }
}
