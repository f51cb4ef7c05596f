/*
 * Adds an "accept-language" header holding the language code of the current Lingver locale, and
 * sets "Connection: close" on each request it configures.
 */
package app.network.auth

import android.content.Context
import com.dallevik.core.data.rest.interceptors.BaseApiInterceptor
import lingver.Lingver
import okhttp3.Request

class LanguageHeaderInterceptor(
    context: Context
) : BaseApiInterceptor() {

    override fun apiVersion(): String = ""

    override fun configureRequest(builder: Request.Builder) {
        builder
            .addHeader("accept-language", Lingver.getInstance().locale.language)
            .header("Connection", "close")
    }
}
