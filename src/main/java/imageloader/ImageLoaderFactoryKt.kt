/*
 * Builds a RealImageLoader from a Context by reading fields of an ImageLoader.Builder and
 * supplying a memory cache, a disk cache and an OkHttp client wrapped in lazy, so each is
 * constructed only when its value is first read.
 */
package imageloader

import android.content.Context
import coil.ImageLoader
import coil.RealImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import okhttp3.OkHttpClient

@JvmName("create")
fun create(context: Context): ImageLoader {
    val builder = ImageLoader.Builder(context)
    val applicationContext = builder.a
    val defaults = builder.b

    val memoryCacheLazy = lazy { MemoryCache.Builder(builder.a).build() }
    // The disk cache directory is the image_cache folder under the context's cache directory.
    val diskCacheLazy = lazy { DiskCache.Builder().directory(builder.a.cacheDir.resolve("image_cache")).build() }
    val callFactoryLazy = lazy { OkHttpClient() }
    val defaultsValue = ImageLoaderEventListener.Defaults.VALUE
    val eventListenerFactory = DefaultEventListenerFactory
    val componentRegistry = ComponentRegistry()
    val options = builder.c

    return RealImageLoader(
            applicationContext,
            defaults,
            memoryCacheLazy,
            diskCacheLazy,
            callFactoryLazy,
            eventListenerFactory,
            componentRegistry,
            options,
            null,
    )
}
