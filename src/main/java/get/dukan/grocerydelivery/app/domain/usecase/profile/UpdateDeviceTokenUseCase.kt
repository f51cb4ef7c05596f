/*
 * Registers the device's push token with the auth backend under the "android" platform. A token
 * already in the user session is registered inline, and that registration's result is returned.
 * Without one, the code fetches a token from Firebase, saves it to the session and registers it in
 * a coroutine launched on a separate scope, so the caller gets null.
 */
package get.dukan.grocerydelivery.app.domain.usecase.profile

import auth.AuthApi
import com.google.firebase.messaging.FirebaseMessaging
import get.dukan.grocerydelivery.app.domain.model.customer.auth.DeviceToken
import kotlinx.coroutines.launch
import coroutines.CoroutineDispatchers
import session.UserSession

class UpdateDeviceTokenUseCase(
    private val userSession: UserSession,
    private val deviceTokenRepository: AuthApi
) {
    suspend fun updateDeviceToken(): DeviceToken? {
        val phoneToken = userSession.getFcmToken()

        phoneToken?.let { token ->
            return deviceTokenRepository.registerDeviceToken(
                token = token,
                platform = "android",
            )
        } ?: kotlin.run {
            // No stored token yet: fetch one from Firebase, store it and register it in the background
            val fbMessaging = FirebaseMessaging.getInstance()
            fbMessaging.token.addOnSuccessListener { token ->
                userSession.setFcmToken(token)
                CoroutineDispatchers.scope.launch {
                    deviceTokenRepository.registerDeviceToken(
                        token = token,
                        platform = "android",
                    )
                }
            }
        }
        // Only the Firebase path reaches this line, and its background registration's result is
        // never passed back.
        return null
    }
}
