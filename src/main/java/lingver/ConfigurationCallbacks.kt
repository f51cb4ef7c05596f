/*
 * Adapts a single lambda to ComponentCallbacks. Each configuration change is passed to the lambda,
 * and low-memory notices are ignored.
 */
package lingver

import android.content.ComponentCallbacks
import android.content.res.Configuration

class ConfigurationCallbacks(
    private val callback: (Configuration) -> Unit
) : ComponentCallbacks {
    override fun onConfigurationChanged(configuration: Configuration) {
        callback(configuration)
    }

    override fun onLowMemory() {
        // No action needed
    }
}
