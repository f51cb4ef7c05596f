package auth

import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.domain.model.customer.auth.DeviceToken
import get.dukan.grocerydelivery.app.domain.model.customer.auth.OtpResponseModel
import get.dukan.grocerydelivery.app.domain.model.user.AuthModel
import get.dukan.grocerydelivery.app.domain.model.user.User

interface AuthApi {

    /**
     * Logs in with a phone number and password
     * @param phone: mobile phone number
     * @param password: password
     * @param countryCode: country code the user selected
     * @param deviceToken: mobile device token
     * @return the authenticated [User]
     * */
    suspend fun loginWithPassword(
        phone: String,
        password: String,
        countryCode: String,
        deviceToken: String
    ): User

    /**
     * Logs in with a token
     * @param tokenProvider: token used for the login
     * @return the authenticated [User]
     * */
    suspend fun loginWithToken(tokenProvider: String): User

    /**
     * Registers a phone number
     * @param phone: phone number
     * @param countryCode: country code the phone number belongs to
     * @return an [AuthModel]
     * */
    suspend fun register(
        phone: String,
        countryCode: String,
    ): AuthModel

    /**
     * Signs up a new user
     * @param otp: one time password
     * @param firstName : first name of the user
     * @param lastName: last name of the user
     * @param email: email address of the user
     * @param phone: phone number
     * @param countryCode: country code the user selected for the phone number
     * @param password: user password
     * @param referralCode: referral code from other users
     * @param gender: gender of the user
     * @param deviceId: id of the user's device
     * @return an [AuthModel]
     * */
    suspend fun signUp(
        otp: String,
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        countryCode: String,
        password: String,
        referralCode: String,
        gender: String,
        deviceId: String
    ): AuthModel

    /**
     * Logs out the current user
     * */
    suspend fun logout()

    /**
     * Returns the current user
     * @return the current [User]
     * */
    suspend fun getCurrentUser(): User

    /**
     * Registers a device token
     * @param token: device token
     * @param platform: mobile platform name
     * @return a [DeviceToken]
     * */
    suspend fun registerDeviceToken(token: String, platform: String): DeviceToken

    /**
     * Deletes the user account
     * */
    suspend fun deleteAccount(): Void?

    /**
     * Requests a one time password for the given phone number
     * */
    @Throws(EmptyBodyException::class)
    suspend fun requestOtp(phone: String, countryIso: String, type: String): OtpResponseModel
}
