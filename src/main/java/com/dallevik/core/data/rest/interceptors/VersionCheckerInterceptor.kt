/*
 * Adds app-identifying headers to outgoing requests: App-Type from the AppType value, fixed
 * App-Market and App-Platform values, and App-Version from the constructor. Requests whose encoded
 * path contains either skipped substring pass through unchanged.
 */
package com.dallevik.core.data.rest.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class VersionCheckerInterceptor(private val type: AppType,
                                val appVersion: String,
                                marketName: String) : Interceptor {

    enum class AppType(val headerValue: String) {
        CUSTOMER("customer"), STORE("store"), DRIVER("driver")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalHttpUrl = originalRequest.url
        // Version check and logout requests are sent without the app headers
        val skipVersionValue = originalHttpUrl.encodedPath.contains("/app-versions/check")
                || originalHttpUrl.encodedPath.contains("/logout")
        // The check is a substring match, so a path such as /v2/logout-all is also sent without
        // the headers.
        return when {
            skipVersionValue -> chain.proceed(originalRequest)
            else -> {
                val requestBuilder = originalRequest.newBuilder()
                // addHeader appends, so a header of the same name already on the request stays
                // alongside these values.
                requestBuilder.addHeader("App-Type", type.headerValue)
                requestBuilder.addHeader("App-Market", "google")
                requestBuilder.addHeader("App-Platform", "android")
                requestBuilder.addHeader("App-Version", appVersion)
                chain.proceed(requestBuilder.build())
            }
        }
    }
}
