/*
 * Keys a Uri by its string form.
 */
package cache.key

import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriCacheKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        return when {
            // Resource Uris also carry the night-mode bits of the current uiMode, so the same
            // resource gets separate keys for light and dark configurations.
            data.scheme == "android.resource" -> {
                "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
            }
            else -> data.toString()
        }
    }
}
