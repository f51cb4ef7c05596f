/*
 * Declares the customer authentication and profile endpoints as a Retrofit service, with each
 * relative path resolved against the base URL of the Retrofit instance that creates it. Every
 * method is a suspend call returning Response, so an HTTP error status comes back as a Response
 * whose isSuccessful is false rather than as a thrown exception, while network failures still
 * throw. logout, getProfile and getFirebaseToken send no request body.
 */
package auth.api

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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface AuthApi {
    @POST("v2/customer/auth/otp/request")
    suspend fun requestOtp(@Body requestOtpDto: RequestOtpDto): Response<OtpResponseDto?>

    @POST("v2/customer/auth/otp/verify")
    suspend fun verifyOtp(@Body verifyOtpDto: VerifyOtpDto): Response<AuthDto>

    @POST("v2/customer/auth/register")
    suspend fun register(@Body registerDto: RegisterDto): Response<AuthDto>

    @PUT("v2/customer/profile/device-token")
    suspend fun updateDeviceToken(@Body deviceTokenDto: DeviceTokenDto): Response<DeviceTokenResponseDto?>

    /**
     * Void has no instances, so a successful logout always has a null body and only the status
     * code carries information.
     */
    @POST("v2/customer/auth/logout")
    suspend fun logout(): Response<Void?>

    @GET("v2/customer/profile")
    suspend fun getProfile(): Response<UserDto?>

    /**
     * The body type here is non-null, yet Response.body() still returns null whenever the status
     * is not 2xx, so callers cannot rely on the declared type alone.
     */
    @POST("v2/customer/profile/fresh-chat-data")
    suspend fun restoreFreshChatId(@Body model: FreshChatRestoreIdDto): Response<UserDto>

    @PUT("v2/customer/profile")
    suspend fun editProfile(@Body editProfileDto: EditProfileDto): Response<UserDto?>

    @GET("v2/customer/firebase/token")
    suspend fun getFirebaseToken(): Response<FirebaseTokenDto?>
}
