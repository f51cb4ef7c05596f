/*
 * Signs a user in by sending the email and password to the auth API, then decides the result from
 * the shared session state rather than from the response. When the session is signed in, it
 * records login events with Adjust and Firebase Analytics, refreshes the device token, clears the
 * guest flag and sets the analytics user id from the response.
 */
package get.dukan.grocerydelivery.app.domain.usecase.user

import android.os.Bundle
import auth.AuthApi
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import get.dukan.grocerydelivery.app.domain.usecase.profile.UpdateDeviceTokenUseCase
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import session.UserSession
import unnamed.AdjustEventToken

class LoginUseCase(
    private val authRepository: AuthApi,
    private val updateDeviceTokenUseCase: UpdateDeviceTokenUseCase,
    private val sessionStore: UserSession,
) {

    /**
     * Returns true only if the session reports logged in after the auth call returns; the response
     * is read only for the user uuid.
     */
    suspend fun login(email: String, password: String): Boolean {
        val response = authRepository.register(email, password)

        // Events, the device-token update and the guest flag change run only when the answer signed
        // a known user in. For a new phone false is returned, and sign-up follows.
        if(sessionStore.isLoggedIn()) {
            val eventToken = AdjustEventToken.LOGIN
            Adjust.trackEvent(
                AdjustEvent(
                    "glks2j"
                )
            )

            val analyticsBundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.METHOD, "mobile")
            }
            MyApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, analyticsBundle)

            updateDeviceTokenUseCase.updateDeviceToken()
            sessionStore.setGuest(false)
            // The uuid is null when the response carries no user.
            MyApplication.firebaseAnalytics.setUserId(response.user?.uuid)

            return true
        }

        return false
    }
}
