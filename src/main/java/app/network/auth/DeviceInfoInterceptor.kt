/*
 * Rewrites the JSON body of login, registration and OTP verification requests so that it carries a
 * "user_device" object describing the phone, and passes all other requests through untouched. The
 * original body is buffered as UTF-8 text and parsed as a JSONObject. The device object is added,
 * the JSON is serialized again, and the request is sent with its original method and content type.
 */
package app.network.auth

import android.os.Build
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.util.Locale

/**
 * Adds the device details as "user_device" to the JSON body of the
 * login, register and OTP verification requests.
 */
class DeviceInfoInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val urlPath = originalRequest.url.encodedPath

        // Matching uses contains, so any path that includes one of these segments is rewritten,
        // whatever its prefix.
        if (
            !(
                urlPath.contains("/customer/auth/otp/verify")
                        || urlPath.contains("/customer/auth/register")
                        || urlPath.contains("/driver/auth/login")
                        || urlPath.contains("/driver/auth/register")
                        || urlPath.contains("/driver/auth/otp/verify")
                        || urlPath.contains("/store/auth/login")
                )
        ) {
            return chain.proceed(originalRequest)
        }

        val body = originalRequest.body
        val buffer = Buffer()
        body?.writeTo(buffer)
        // Reading the body
        val oldBodyString = buffer.readUtf8()
        // Emptying the buffer
        buffer.skip(buffer.size)

        val userDevice = JSONObject()
        userDevice.put("platform", "android")
        val manufacturer = Build.MANUFACTURER
        var model = Build.MODEL
        // Builds a display name. If the model already starts with the manufacturer (ignoring
        // case), only the model is capitalized, so "acme x1" from "acme" gives "Acme x1".
        // Otherwise the two are joined, so "acme" and "x1" give "Acme X1".
        model = if (model.lowercase(Locale.ROOT)
                .startsWith(manufacturer.lowercase(Locale.ROOT))
        ) {
            model.replaceFirstChar { it1 ->
                it1.uppercase(Locale.ROOT)
            }
        } else {
            manufacturer.replaceFirstChar { it1 ->
                it1.uppercase(Locale.ROOT)
            } + " " + model.replaceFirstChar { it1 ->
                it1.uppercase(Locale.ROOT)
            }
        }
        userDevice.put("model", model)
        // System properties are read through reflection, trying four keys in order and then
        // Build.SERIAL. An empty result or Build.UNKNOWN becomes null, and so does any exception.
        val serialNumber = try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            var output = get.invoke(c, "gsm.sn1")?.toString() ?: ""
            if (output.isEmpty()) {
                output = get.invoke(c, "ril.serialnumber")?.toString() ?: ""
            }
            if (output.isEmpty()) {
                output = get.invoke(c, "ro.serialno")?.toString() ?: ""
            }
            if (output.isEmpty()) {
                output = get.invoke(c, "sys.serialnumber")?.toString() ?: ""
            }
            if (output.isEmpty()) {
                output = Build.SERIAL
            }
            if (output.isEmpty()) null
            else if (output == Build.UNKNOWN) null
            else output
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        // org.json removes the key when the value is null, so a missing serial leaves no
        // "serial_number" field in the body.
        userDevice.put("serial_number", serialNumber)
        userDevice.put("operating_system", "android ${Build.VERSION.RELEASE}")

        val newBodyString = JSONObject(oldBodyString)
            .put("user_device", userDevice)
            .toString()
        val newRequestBody = newBodyString.toRequestBody(body?.contentType())

        return chain.proceed(
            originalRequest.newBuilder()
                .method(originalRequest.method, newRequestBody)
                .build()
        )
    }

}
