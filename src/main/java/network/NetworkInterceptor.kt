package network

import android.content.Context
import okhttp3.Interceptor

public class NetworkInterceptor(
    context: Context
) : Interceptor {

    /**
     * Passes the request through unchanged and returns the downstream response as is.
     */
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        // Simple implementation - just proceed with the request
        return chain.proceed(chain.request())
    }
}
