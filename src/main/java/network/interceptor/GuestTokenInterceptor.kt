/*
 * Adds a bearer token to outgoing requests when no access token is stored. Requests to the
 * app-version check pass untouched. Requests with a stored access_token pass unchanged unless they
 * are logout calls. Otherwise the interceptor fetches a guest token with a blocking POST, stores
 * it as access_token with is_guest set, and sends the request with it. A logout call instead keeps
 * the token that was read before the store.
 */
package network.interceptor

import android.util.Log
import app.network.ServerSettings
import com.google.gson.Gson
import get.dukan.grocerydelivery.app.data.dto.customer.auth.GuestTokenResponseDto
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import preferences.PreferenceStore

class GuestTokenInterceptor(
    val preferences: PreferenceStore,
    val gson: Gson
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var guestToken: String? = null
        val originalRequest = chain.request()
        val path = originalRequest.url.encodedPath

        // The app version check is sent without a token
        if (path.contains("v2/app-versions/check")) {
            return chain.proceed(originalRequest)
        }

        val isLogoutCall = path.contains("v2/customer/auth/logout")
        // This is read before the guest token is stored, so on logout it still holds the token
        // being logged out.
        val currentAccessToken = preferences.getString("access_token")

        // An existing access token is used as is, except on logout,
        // where a guest token is fetched and the stored access token is sent.
        if (!currentAccessToken.isNullOrEmpty() && !isLogoutCall) {
            return chain.proceed(originalRequest)
        }

        val json = JSONObject().apply {
            put("platform", "android")
            put("device_token", preferences.getString("fcm_token"))
        }

        val requestBody = json.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())

        val tokenRequest = Request.Builder()
            .url(ServerSettings.backendUrl + "v2/customer/auth/guest-token")
            .post(requestBody)
            .build()

        // A new default OkHttpClient has no interceptors, so this call does not re-enter this
        // interceptor. An IOException from execute is outside the try and propagates out of
        // intercept.
        val tokenResponse = OkHttpClient().newCall(tokenRequest).execute()
        try {
            // peekBody leaves the response body unread; a parse failure is reported through Log.e
            // and leaves guestToken null.
            guestToken = gson.fromJson(
                tokenResponse.peekBody(Long.MAX_VALUE).string(),
                GuestTokenResponseDto::class.java
            ).accessToken
        } catch (e: Exception) {
            Log.e("GuestTokenInterceptor", e.message, e)
        } finally {
            tokenResponse.close()
        }

        // An empty token or a failed parse leaves the stored values untouched.
        if (!guestToken.isNullOrEmpty()) {
            preferences.putString("access_token", guestToken)
            preferences.putBoolean("is_guest", true)
        }

        // header replaces any authorization value already on the request.
        val newRequest = if (isLogoutCall) {
            originalRequest
                .newBuilder()
                .header("authorization", "Bearer $currentAccessToken")
                .build()
        } else {
            originalRequest
                .newBuilder()
                .header("authorization", "Bearer $guestToken")
                .build()
        }

        return chain.proceed(newRequest)
    }
}
