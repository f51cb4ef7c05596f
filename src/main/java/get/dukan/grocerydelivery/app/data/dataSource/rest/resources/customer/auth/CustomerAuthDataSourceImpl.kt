/*
 * Adapts the AuthApi client to the AuthRepository interface for customer sign-in, registration,
 * profile and device-token calls. Each override hands safeApiCall, an import alias of
 * safeApiResult, a lambda around one AuthApi call plus a text label, and returns the ApiResult it
 * produces. The class keeps no state besides the injected api and imposes no call order itself.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.customer.auth

import app.network.ApiResult
import auth.api.AuthApi
import auth.api.AuthRepository
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.customer.auth.AuthDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.DeviceTokenDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.DeviceTokenResponseDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.EditProfileDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.FirebaseTokenDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.OtpResponseDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.RegisterDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.RequestOtpDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.UserDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.VerifyOtpDto
import get.dukan.grocerydelivery.app.data.dto.customer.freshChat.FreshChatRestoreIdDto

/**
 * The api comes in through the constructor and is shared by every method; no method reads or
 * caches another method's result.
 */
class CustomerAuthDataSourceImpl(private val api: AuthApi) : AuthRepository {

    override suspend fun updateDeviceToken(request: DeviceTokenDto): ApiResult<DeviceTokenResponseDto> {
        // Passing a lambda rather than its result lets safeApiCall run the request itself; the
        // string only labels this call.
        return safeApiCall({ api.updateDeviceToken(request) }, "updateDeviceToken API")
    }

    override suspend fun register(request: RegisterDto): ApiResult<AuthDto> {
        return safeApiCall({ api.register(request) }, "register API")
    }

    override suspend fun editProfile(request: EditProfileDto): ApiResult<UserDto> {
        return safeApiCall({ api.editProfile(request) }, "editProfile API")
    }

    override suspend fun requestOtp(request: RequestOtpDto): ApiResult<OtpResponseDto> {
        return safeApiCall({ api.requestOtp(request) }, "requestOtp API")
    }

    override suspend fun getProfile(): ApiResult<UserDto> {
        return safeApiCall({ api.getProfile() }, "getProfile API")
    }

    /**
     * The label "setRestoreId API" differs from this method's name, so searching for the method
     * name will not find it.
     */
    override suspend fun restoreFreshChatId(freshChatData: FreshChatRestoreIdDto): ApiResult<UserDto> {
        return safeApiCall({ api.restoreFreshChatId(freshChatData) }, "setRestoreId API")
    }

    override suspend fun getFirebaseToken(): ApiResult<FirebaseTokenDto> {
        // As with setRestoreId, the label refreshFirebaseToken API does not match this method's
        // name.
        return safeApiCall({ api.getFirebaseToken() }, "refreshFirebaseToken API")
    }

    /**
     * The Void? type means a successful result carries no body to read.
     */
    override suspend fun logout(): ApiResult<Void?> {
        return safeApiCall({ api.logout() }, "logout API")

    }

    /**
     * Returns the same AuthDto type as register, so callers get both outcomes in one shape.
     */
    override suspend fun verifyOtp(request: VerifyOtpDto): ApiResult<AuthDto> {
        return safeApiCall({ api.verifyOtp(request) }, "verifyOtp API")
    }
}
