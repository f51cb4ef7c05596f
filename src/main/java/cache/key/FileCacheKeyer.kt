/*
 * Builds a cache key from a file's path, appending its last-modified time when includeModified is
 * set.
 */
package cache.key

import coil.key.Keyer
import coil.request.Options
import java.io.File

class FileCacheKeyer(
    val includeModified: Boolean
) : Keyer<File> {

    override fun key(data: File, options: Options): String {
        return when {
            includeModified -> "${data.path}:${data.lastModified()}"
            else -> data.path
        }
    }
}
