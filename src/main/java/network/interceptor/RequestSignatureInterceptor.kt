/*
 * Signs OTP request calls with an HMAC-SHA256 keyed by secret over the method, the encoded path
 * and the current time in milliseconds. Every other request passes unchanged. The Base64 signature
 * and the same timestamp string are sent in the Signature and X-Timestamp headers.
 */
package network.interceptor

import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Response

class RequestSignatureInterceptor(val secret: String = "defaultString") : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val path = originalRequest.url.encodedPath

        // Apply only for send-otp endpoint
        if (!path.contains("v2/customer/auth/otp/request")) {
            return chain.proceed(originalRequest)
        }

        // Generate timestamp
        val timestamp = System.currentTimeMillis().toString()

        // Create signature payload
        val payload = "${originalRequest.method}:${originalRequest.url.encodedPath}:$timestamp"

        val secretKeySpec = SecretKeySpec(
            secret.toByteArray(StandardCharsets.UTF_8),
            "HmacSHA256"
        )

        val mac = Mac.getInstance("HmacSHA256")
        mac.init(secretKeySpec)

        val signature = Base64.encodeToString(
            mac.doFinal(payload.toByteArray(StandardCharsets.UTF_8)),
            Base64.NO_WRAP
        )

        val newRequest = originalRequest.newBuilder()
            .header("Signature", signature)
            .header("X-Timestamp", timestamp)
            .build()

        return chain.proceed(newRequest)
    }
}
