package imageloader

import android.graphics.Bitmap

/**
 * Callbacks for the stages of an image request; each one does nothing unless overridden.
 */
interface ImageLoaderEventListener : q2.g_2.b_2 {

    /**
     * The four inherited callbacks also get empty bodies, so implementers override only what they
     * need.
     */
    override fun a(request: q2.g_2, result: q2.d_2) {}

    override fun b(request: q2.g_2) {}

    override fun c(request: q2.g_2, result: q2.m_2) {}

    override fun d(request: q2.g_2) {}

    fun onResolve(request: q2.g_2) {}

    fun onMapStart(request: q2.g_2, input: Any) {}

    fun onMapEnd(request: q2.g_2, output: Any) {}

    fun onFetchStart(request: q2.g_2, input: h2.d_2, options: q2.k_2) {}

    fun onFetchEnd(request: q2.g_2, result: Any) {}

    fun onDecodeStart(request: q2.g_2, input: h2.d_2, options: q2.k_2, decoder: h2.b_2) {}

    fun onDecodeEnd(request: q2.g_2, input: k2.h_2, options: q2.k_2, result: k2.g_2) {}

    fun onTransformStart(request: q2.g_2, input: u2.c_2) {}

    fun onTransformEnd(request: q2.g_2, input: u2.c_2) {}

    fun onKeyResolved(request: q2.g_2, key: String) {}

    fun onDecoderResolved(request: q2.g_2, input: k2.h_2, options: q2.k_2) {}

    fun onBitmapReady(request: q2.g_2, bitmap: Bitmap) {}

    fun onBitmapDisplayed(request: q2.g_2, bitmap: Bitmap) {}

    fun onResult(request: q2.g_2, result: r2.f_2) {}

    interface Defaults {

        companion object {
            @JvmField
            val VALUE: Int = 0
        }
    }

    companion object {
        /**
         * Shared listener that ignores every callback. Use it where a listener is required but no
         * events matter.
         */
        @JvmField
        val NONE: ImageLoaderEventListener = object : ImageLoaderEventListener {}
    }
}
