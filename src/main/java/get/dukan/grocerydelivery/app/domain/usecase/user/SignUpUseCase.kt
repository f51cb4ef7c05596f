/*
 * Registers a new account with the auth API, sending the stored refresh token with its quotes
 * stripped and empty strings for any missing optional fields. After the call returns, it logs
 * sign-up events with Adjust, Firebase Analytics and Braze, refreshes the device token, sets the
 * analytics user id and clears the guest flag.
 */
package get.dukan.grocerydelivery.app.domain.usecase.user

import android.os.Bundle
import app.listeners.SharedState
import auth.AuthApi
import auth2.TokenStore
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.analytics.FirebaseAnalytics
import get.dukan.grocerydelivery.app.domain.usecase.profile.UpdateDeviceTokenUseCase
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import session.UserSession
import unnamed.AdjustEventToken

class SignUpUseCase(
    private val deviceInfoProvider: TokenStore,
    private val authRepository: AuthApi,
    private val sessionStore: UserSession,
    private val updateDeviceTokenUseCase: UpdateDeviceTokenUseCase
) {

    suspend fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String?,
        password: String,
        passwordConfirmation: String,
        coupon: String?,
        city: String,
        dob: String?,
    ) {
        // Quote characters are stripped from the stored token, so a stored value of "abc" in
        // quotes becomes abc; a null token stays null and is sent as an empty string.
        val googleRefreshToken =
            deviceInfoProvider.getRefreshToken()?.replace("\"", "")

        // If this call throws, no events are logged and the guest flag is left unchanged.
        // AuthApi.signUp's parameter names do not fit these values; they go by position into
        // the register body: names, email, phone, dial code, device id, language, platform,
        // referral code, store reg code.
        val response = authRepository.signUp(
            firstName,
            lastName,
            email,
            phoneNumber.orEmpty(),
            password,
            passwordConfirmation,
            coupon.orEmpty(),
            city,
            dob.orEmpty(),
            googleRefreshToken.orEmpty()
        )

        val eventToken = AdjustEventToken.SIGN_UP_COMPLETE
        Adjust.trackEvent(
            AdjustEvent(
                "7hvg7s"
            )
        )

        val analyticsBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.METHOD,  "mobile")
        }
        MyApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, analyticsBundle)

        // When the shared Braze instance is null, the Braze event is skipped without error, while
        // the Adjust and Firebase events have already been sent.
        val appboy = SharedState.sharedState
        appboy?.logCustomEvent("Sign up Complete", BrazeProperties()
            .apply {
                addProperty("Method", "Mobile")
            }
            )

        updateDeviceTokenUseCase.updateDeviceToken()
        // The user id is set to null when the response carries no user.
        MyApplication.firebaseAnalytics.setUserId(response.user?.uuid)

        sessionStore.setGuest(false)
    }

}
