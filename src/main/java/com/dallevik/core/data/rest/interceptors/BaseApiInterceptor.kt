/*
 * Rewrites each outgoing request. Subclasses supply apiVersion and configureRequest. intercept
 * copies the request with its method and body, lets configureRequest edit that builder, then
 * replaces a "{api_prefix}" path segment with "v2" plus apiVersion(). Because configureRequest
 * runs first, the placeholder lookup sees any URL it sets.
 */
package com.dallevik.core.data.rest.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class BaseApiInterceptor : Interceptor {
    abstract fun apiVersion(): String
    abstract fun configureRequest(builder: Request.Builder)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequestBuilder = request.newBuilder().method(request.method, request.body)
        configureRequest(newRequestBuilder)

        val newRequest = newRequestBuilder.build()
        val builder = newRequest.newBuilder()

        var httpUrl = newRequest.url

        val segmentPlaceholderIndex = httpUrl.pathSegments.indexOf("{api_prefix}")

        // Replace the "{api_prefix}" path segment with the versioned prefix
        if (segmentPlaceholderIndex >= 0) {
            val urlBuilder = httpUrl.newBuilder()
            urlBuilder.setPathSegment(segmentPlaceholderIndex, "v2${apiVersion()}")
            // setPathSegment escapes a "/" inside the value, so the decoded segments are rejoined
            // and set as the encoded path. For example, apiVersion() "/x" turns
            // /{api_prefix}/orders into /v2/x/orders rather than /v2%2Fx/orders.
            val pathSegments = urlBuilder.build().pathSegments
            val pathAfterVersion = pathSegments.joinToString(separator = "/", prefix = "/")
            urlBuilder.encodedPath(pathAfterVersion)
            httpUrl = urlBuilder.build()
        }

        builder.url(httpUrl)
        return chain.proceed(builder.build())
    }
}
