/*
 * Adds an "authorization: Bearer <token>" header from the stored "access_token" preference; when
 * that preference is null, no header is added.
 */
package app.network.auth

import com.dallevik.core.data.rest.interceptors.BaseApiInterceptor
import okhttp3.Request
import preferences.PreferenceStore

class AccessTokenInterceptor(
    private val tokenStore: PreferenceStore
) : BaseApiInterceptor() {

    override fun apiVersion(): String = ""

    override fun configureRequest(builder: Request.Builder) {
        tokenStore.getString("access_token")?.let {
            builder.addHeader("authorization", "Bearer $it")
        }
    }
}
