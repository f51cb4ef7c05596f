/*
 * Mirrors AuthApi method for method, with the same names and request DTOs. Each result is an
 * ApiResult rather than a Retrofit Response, so code written against this interface depends on no
 * Retrofit types.
 */
package auth.api

import app.network.ApiResult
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
 * Most payloads here are nullable, so callers must handle a null body as well as a failed call.
 * restoreFreshChatId is the exception and never carries null.
 */
interface AuthRepository {
    suspend fun requestOtp(requestOtpDto: RequestOtpDto): ApiResult<OtpResponseDto?>
    /**
     * AuthApi declares a non-null AuthDto for this call and for register, but here the payload is
     * widened to AuthDto?, so an implementation may yield null.
     */
    suspend fun verifyOtp(verifyOtpDto: VerifyOtpDto): ApiResult<AuthDto?>
    suspend fun register(registerDto: RegisterDto): ApiResult<AuthDto?>
    suspend fun updateDeviceToken(deviceTokenDto: DeviceTokenDto): ApiResult<DeviceTokenResponseDto?>
    suspend fun logout(): ApiResult<Void?>
    suspend fun getProfile(): ApiResult<UserDto?>
    suspend fun editProfile(editProfileDto: EditProfileDto): ApiResult<UserDto?>
    suspend fun getFirebaseToken(): ApiResult<FirebaseTokenDto?>
    suspend fun restoreFreshChatId(model: FreshChatRestoreIdDto): ApiResult<UserDto>
}
