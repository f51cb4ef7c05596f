/*
 * Retries a request once after a 401 by trading the stored refresh token for new tokens. The first
 * response is returned unchanged unless three things hold: it is a 401, a non-blank refresh token
 * is stored, and the refresh call succeeds with a parseable body. In that case both tokens are
 * saved to the preference store and the original request is sent again with the new bearer header.
 */
package app.network.auth

import app.network.ServerSettings
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.dallevik.core.enum_.AppType
import com.google.gson.Gson
import flipper.NetworkPluginHolder
import logging.Logger
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import preferences.PreferenceStore
import java.net.HttpURLConnection

class TokenRefreshInterceptor(
    private val tokenStore: PreferenceStore,
    private val gson: Gson,
    private val authInterceptor: Interceptor,
    remoteEnv: String,
    appType: AppType,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response = chain.proceed(request)

        if (response.code != HttpURLConnection.HTTP_UNAUTHORIZED) return response

        /**
         * Try refreshing the tokens.
         */

        // Constructing a new remote url for token refresh
        val refreshUrl = ServerSettings.backendUrl + "v2/customer/auth/token"
        val json = JSONObject()
        // Attempts to get the stored refresh token
        val refreshToken = tokenStore.getString("refresh_token")
        if (refreshToken.isNullOrBlank()) {
            // There is no way to refresh the tokens. Let it proceed
            return response
        }

        json.put("refresh_token", refreshToken)
        val reqBody: RequestBody = json.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
        )
        // The refresh request is built from scratch, so it carries none of the original request's
        // headers.
        val refreshReq: Request = Request.Builder().url(refreshUrl).post(reqBody).build()

        // The Flipper network plugin is created on first use
        if (NetworkPluginHolder.plugin == null) {
            NetworkPluginHolder.plugin = NetworkFlipperPlugin()
        }
        val networkPlugin = NetworkPluginHolder.plugin

        // The refresh call runs on a separate client that has the given auth interceptor but not
        // this one, so a 401 from the refresh endpoint cannot start another refresh.
        val newClientWithoutTokenRefreshInterceptor = OkHttpClient()
            .newBuilder()
            .addNetworkInterceptor(FlipperOkhttpInterceptor(networkPlugin))
            .addInterceptor(authInterceptor)
            .build()

        val refreshResp = newClientWithoutTokenRefreshInterceptor
            .newCall(refreshReq)
            .execute()

        val tokensRefreshed =
            if (refreshResp.code == HttpURLConnection.HTTP_UNAUTHORIZED || !refreshResp.isSuccessful) {
                // Refresh token failure
                null
            } else {
                // Tokens refreshed
                var newAccessToken: String? = null
                try {
                    // peekBody reads the whole body without consuming it. An exception thrown
                    // before newAccessToken is assigned is logged and leaves it null, so the
                    // original 401 is returned.
                    val json = refreshResp.peekBody(Long.MAX_VALUE).string()
                    val token = gson.fromJson(json, RefreshTokenDto::class.java)

                    newAccessToken = token.accessToken
                    val newRefreshToken = token.refreshToken
                    tokenStore.putString(
                        "access_token",
                        newAccessToken,
                    )
                    tokenStore.putString("refresh_token", newRefreshToken)
                } catch (e: Exception) {
                    Logger.error(e)
                }
                newAccessToken
            }

        // The refresh response is closed in both branches, after its body has been copied.
        refreshResp.close()

        return if (tokensRefreshed != null) {
            // OkHttp requires the earlier response to be closed before the chain proceeds again.
            // header() replaces any authorization value the request already had.
            response.close()
            // proceed with new token
            val newRequest = request.newBuilder()
                .header(
                    "authorization",
                    "Bearer $tokensRefreshed",
                )
                .build()
            // Continue our original request
            chain.proceed(newRequest)
        } else {
            // Give up refreshing. Let the error propagate
            response
        }
    }
}
