package imageloader

import coil.ImageLoader

/**
 * A component that creates new [ImageLoader] instances.
 */
interface ImageLoaderFactory {

    /**
     * Return a new [ImageLoader].
     */
    fun newImageLoader(): ImageLoader
}
