/*
 * Sends the push token and the current user's id through the chat service's markAsRead call. A
 * token already in the session is sent inline. Without one, a token is fetched from Firebase,
 * stored in the session and sent from a launched coroutine, which can finish after this function
 * returns.
 */
package get.dukan.grocerydelivery.app.domain.usecase.profile

import chat.api.ChatRemoteService
import com.google.firebase.messaging.FirebaseMessaging
import coroutines.CoroutineDispatchers
import kotlinx.coroutines.launch
import session.UserSession

class UpdateFCMInDatabaseUseCase(
    private val userSession: UserSession,
    private val fcmTokenRepository: ChatRemoteService
) {
    suspend fun updateFcmToken() {
        val fcmToken = userSession.getFcmToken()
        if (fcmToken == null) {
            // No stored token yet: fetch one from Firebase, store it and send it in the background
            val fbMessaging = FirebaseMessaging.getInstance()
            fbMessaging.token.addOnSuccessListener { token ->
                userSession.setFcmToken(token)
                CoroutineDispatchers.scope.launch {
                    fcmTokenRepository.markAsRead(
                        messageId = userSession.getUser()?.id.toString(),
                        conversationId = token,
                    )
                }
            }
        } else {
            // With no user, the id argument becomes the string "null", because toString is applied
            // to the nullable result of ?.id.
            fcmTokenRepository.markAsRead(
                messageId = userSession.getUser()?.id.toString(),
                conversationId = fcmToken,
            )
        }
    }
}
