/*
 * Lazily creates one process-wide ImageLoader, taken from the application's ImageLoaderFactory
 * when it implements one and otherwise from Coil's default, checking again inside the lock.
 */
package imageloader

import android.content.Context
import coil.ImageLoader

object ImageLoaderSingleton {
    private var imageLoader: ImageLoader? = null

    @JvmStatic
    fun getImageLoader(context: Context): ImageLoader {
        return imageLoader ?: synchronized(this) {
            imageLoader ?: ((context.applicationContext as? ImageLoaderFactory)?.newImageLoader()
                ?: ImageLoader(context)).also { imageLoader = it }
        }
    }
}
