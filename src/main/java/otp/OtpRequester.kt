/*
 * Gates OTP requests on a stored timestamp. requestOtp asks isOtpRateLimited with the current
 * time, then either forwards to AuthApi.requestOtp or throws TooManyRequestsException without
 * making the call. This class only reads the timestamp key.
 */
package otp

import auth.AuthApi
import com.dallevik.core.data.exception.TooManyRequestsException
import get.dukan.grocerydelivery.app.domain.model.customer.auth.OtpResponseModel
import preferences.PreferenceStore

class OtpRequester(private val authApi: AuthApi, private val authService: PreferenceStore) {
    suspend fun requestOtp(phone: String, countryIso: String, type: String): OtpResponseModel =
        if (isOtpRateLimited(now = System.currentTimeMillis()).not())
            authApi.requestOtp(phone, countryIso,type)
        else throw TooManyRequestsException(
            message = "Can't requestOtp",
            responseBody = "You have exceeded the amount of otp requests, wait until the countdown is up"
        )

    // True while less than an hour has passed since the stored too-many-requests error
    fun isOtpRateLimited(now: Long): Boolean {
        val lastRateLimitMillis =
            authService.getLong("OtpTooManyRequestsErrorTimestamp", 0L)
        // The 0 default never decides the result, because a missing key returns false first.
        return if (authService.contains("OtpTooManyRequestsErrorTimestamp"))
            // 3600000 ms is one hour. A timestamp 30 minutes old gives 1800000 < 3600000, so
            // requests are still limited.
            now - lastRateLimitMillis < 3600000L
        else false
    }
}
