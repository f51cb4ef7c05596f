/*
 * Implements AuthApi as a thin layer over the network AuthRepository: each method packs its
 * arguments into a DTO, awaits one suspending call and unwraps the returned ApiResult. A Success
 * body is turned into a domain model by one of the three mappers, while an Error rethrows its
 * exception to the caller. Several methods also write results into PreferenceStore, so user and
 * token keys shared across methods change as a side effect of a successful call. saveUser and
 * saveAuthTokens hold those writes.
 */
package get.dukan.grocerydelivery.app.data.repository.customer.auth

import app.mapper.AuthMapper
import app.mapper.OtpResponseMapper
import app.mapper.UserMapper
import app.network.ApiResult
import auth.AuthApi
import auth.api.AuthRepository
import preferences.PreferenceStore
import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.data.dto.customer.auth.DeviceTokenDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.EditProfileDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.RegisterDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.RequestOtpDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.VerifyOtpDto
import get.dukan.grocerydelivery.app.data.dto.customer.freshChat.FreshChatRestoreIdDto
import get.dukan.grocerydelivery.app.domain.model.customer.auth.DeviceToken
import get.dukan.grocerydelivery.app.domain.model.customer.auth.OtpResponseModel
import get.dukan.grocerydelivery.app.domain.model.user.AuthModel
import get.dukan.grocerydelivery.app.domain.model.user.User

class CustomerAuthRepositoryImpl(
    private val authMapper: AuthMapper,
    private val otpMapper: OtpResponseMapper,
    private val userMapper: UserMapper,
    private val authApi: AuthRepository,
    private val preferences: PreferenceStore
) : AuthApi {
    /**
     * Throws EmptyBodyException when the call succeeds without a body. An ApiResult.Error is
     * rethrown as its own exception, which the annotation does not list.
     */
    @Throws(EmptyBodyException::class)
    override suspend fun requestOtp(
        countryCode: String,
        mobileNumber: String,
        countryName: String
    ): OtpResponseModel {
        return when (val result =
            authApi.requestOtp(
                RequestOtpDto(
                    countryCode,
                    mobileNumber,
                    countryName
                )
            )) {
            is ApiResult.Success -> otpMapper.transform(
                result.data ?: throw EmptyBodyException()
            )

            is ApiResult.Error -> throw result.exception
        }
    }

    /**
     * Sends the id as a FreshChatRestoreIdDto to restoreFreshChatId and treats the returned body
     * as a user profile. The mapped User is cached before it is returned, so the stored user
     * changes only on success.
     */
    override suspend fun loginWithToken(id: String): User {
        when (val result = authApi.restoreFreshChatId(
            FreshChatRestoreIdDto(id)
        )) {
            is ApiResult.Success -> {
                val dto = result.data ?: throw EmptyBodyException()
                val user = userMapper.transform(dto)
                saveUser(user)
                return user
            }

            is ApiResult.Error -> throw result.exception
        }
    }

    override suspend fun loginWithPassword(
        mobileNumber: String,
        countryCode: String,
        short_name: String,
        newFirstName: String
    ): User {
        // Submits the four values as an EditProfileDto through editProfile. They are passed
        // positionally, so their order must match the DTO constructor.
        when (val result = authApi.editProfile(
            EditProfileDto(
                mobileNumber,
                countryCode,
                short_name,
                newFirstName
            )
        )) {
            is ApiResult.Success -> {
                val dto = result.data ?: throw EmptyBodyException()
                val user = userMapper.transform(dto)
                saveUser(user)
                return user
            }

            is ApiResult.Error -> throw result.exception
        }
    }

    override suspend fun getCurrentUser(): User {
        // Fetches the profile and overwrites the cached "user" entry on every successful call.
        when (val result = authApi.getProfile()) {
            is ApiResult.Success -> {
                val dto = result.data ?: throw EmptyBodyException()
                val user = userMapper.transform(dto)
                saveUser(user)
                return user
            }

            is ApiResult.Error -> throw result.exception
        }
    }

    override suspend fun logout() {
        when (val result = authApi.getFirebaseToken()) {
            is ApiResult.Success -> {
                val dto = result.data ?: throw EmptyBodyException()
                // Writes to the same "firebase_token" key that saveAuthTokens uses, so whichever
                // call runs last decides the stored value.
                preferences.putString("firebase_token", dto.firebase_token)
            }

            is ApiResult.Error -> throw result.exception
        }
    }

    override suspend fun deleteAccount(): Void? {
        // Unlike the other methods, this one allows a null body and returns it as is.
        when (val result = authApi.logout()) {
            is ApiResult.Success -> {
                val data = result.data
                // Clears only these three keys, and only after the call succeeds. "user",
                // "refresh_token" and "firebase_token" stay stored, and on Error nothing is
                // removed.
                listOf(
                    "access_token",
                    "country",
                    "SavedAddressKey"
                ).forEach { preferences.remove(it) }
                return data
            }

            is ApiResult.Error -> throw result.exception
        }
    }


    override suspend fun register(code: String, mobileNumber: String): AuthModel {
        when (val result = authApi.verifyOtp(VerifyOtpDto(code, mobileNumber))) {
            is ApiResult.Success -> {
                val authDto = result.data ?: throw EmptyBodyException()
                val authModel = authMapper.transform(authDto)

                // Builds a new AuthModel with the same five fields as the mapped one. That copy is
                // saved, while authModel itself is returned to the caller.
                val updatedAuth = AuthModel(
                    tempAccessToken = authModel.tempAccessToken,
                    accessToken = authModel.accessToken,
                    refreshToken = authModel.refreshToken,
                    firebaseToken = authModel.firebaseToken,
                    user = authModel.user
                )
                saveAuthTokens(updatedAuth)

                return authModel
            }

            is ApiResult.Error -> throw result.exception
        }
    }

    override suspend fun signUp(
        mobile: String,
        email: String,
        name: String,
        address: String,
        city: String,
        latitude: String,
        longitude: String,
        language: String,
        countryCode: String,
        countryName: String
    ): AuthModel {
        // RegisterDto takes name before mobile and city after the coordinates, unlike this
        // method's parameter order, so arguments are passed positionally in the DTO's order.
        when (val result = authApi.register(
            RegisterDto(
                name,
                mobile,
                email,
                address,
                latitude,
                longitude,
                city,
                language,
                countryCode,
                countryName
            )
        )) {
            is ApiResult.Success -> {
                val authDto = result.data ?: throw EmptyBodyException()
                val authModel = authMapper.transform(authDto)
                // Persists the response's user and tokens before returning. Null fields leave
                // earlier stored values unchanged.
                saveAuthTokens(authModel)
                return authModel
            }

            is ApiResult.Error -> throw result.exception
        }
    }

    override suspend fun registerDeviceToken(fcmToken: String, platformType: String): DeviceToken {
        when (val result = authApi.updateDeviceToken(DeviceTokenDto(fcmToken, platformType))) {
            is ApiResult.Success -> {
                val dto = result.data ?: throw EmptyBodyException()
                // Uses toDeviceToken rather than transform, and nothing is saved to preferences
                // for this call.
                return userMapper.toDeviceToken(dto)
            }

            is ApiResult.Error -> throw result.exception
        }
    }

    private fun saveUser(user: User) {
        // Stores the whole User object under "user", the same key that saveAuthTokens writes.
        preferences.put("user", user)
    }

    // A temporary token, when present, is stored under the access token key.
    private fun saveAuthTokens(auth: AuthModel) {
        auth.user?.let { preferences.put("user", it) }
        auth.accessToken?.let { preferences.putString("access_token", it) }
        // Runs after the accessToken write, so when both tokens are non-null the temporary one
        // overwrites it. For example, accessToken "a" and tempAccessToken "t" leave "t" stored.
        auth.tempAccessToken?.let { preferences.putString("access_token", it) }
        auth.refreshToken?.let { preferences.putString("refresh_token", it) }
        auth.firebaseToken?.let { preferences.putString("firebase_token", it) }
    }
}
