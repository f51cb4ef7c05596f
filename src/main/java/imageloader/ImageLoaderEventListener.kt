/*
 * Extends Coil's ImageRequest.Listener, overriding its four request callbacks and adding further
 * pipeline-stage callbacks, all with empty bodies. A shared do-nothing instance, NONE, and a
 * constant holder, Defaults, are exposed as static fields for Java callers.
 */
package imageloader

import android.graphics.Bitmap

/**
 * Callbacks for the stages of an image request; each one does nothing unless overridden.
 */
interface ImageLoaderEventListener : coil.request.ImageRequest.Listener {

    override fun onError(request: coil.request.ImageRequest, result: coil.request.ErrorResult) {}

    override fun onStart(request: coil.request.ImageRequest) {}

    override fun onSuccess(request: coil.request.ImageRequest, result: coil.request.SuccessResult) {}

    override fun onCancel(request: coil.request.ImageRequest) {}

    fun onResolve(request: coil.request.ImageRequest) {}

    fun onMapStart(request: coil.request.ImageRequest, input: Any) {}

    fun onMapEnd(request: coil.request.ImageRequest, output: Any) {}

    fun onFetchStart(request: coil.request.ImageRequest, input: coil.decode.Decoder, options: coil.request.Options) {}

    fun onFetchEnd(request: coil.request.ImageRequest, result: Any) {}

    fun onDecodeStart(request: coil.request.ImageRequest, input: coil.decode.Decoder, options: coil.request.Options, decoder: coil.decode.DecodeResult) {}

    fun onDecodeEnd(request: coil.request.ImageRequest, input: coil.fetch.Fetcher, options: coil.request.Options, result: coil.fetch.FetchResult) {}

    fun onTransformStart(request: coil.request.ImageRequest, input: coil.transition.TransitionTarget) {}

    fun onTransformEnd(request: coil.request.ImageRequest, input: coil.transition.TransitionTarget) {}

    fun onKeyResolved(request: coil.request.ImageRequest, key: String) {}

    fun onDecoderResolved(request: coil.request.ImageRequest, input: coil.fetch.Fetcher, options: coil.request.Options) {}

    fun onBitmapReady(request: coil.request.ImageRequest, bitmap: Bitmap) {}

    fun onBitmapDisplayed(request: coil.request.ImageRequest, bitmap: Bitmap) {}

    fun onResult(request: coil.request.ImageRequest, result: coil.size.Size) {}

    /**
     * Holds only the integer VALUE, which create in ImageLoaderFactoryKt reads while building a
     * loader.
     */
    interface Defaults {

        companion object {
            @JvmField
            val VALUE: Int = 0
        }
    }

    companion object {
        @JvmField
        val NONE: ImageLoaderEventListener = object : ImageLoaderEventListener {}
    }
}
