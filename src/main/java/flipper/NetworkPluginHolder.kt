package flipper

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin

/**
 * The one Flipper network plugin of the app: the first caller that finds it null creates it, and
 * the main client and the token-refresh client both report to it.
 */
object NetworkPluginHolder {
    var plugin: NetworkFlipperPlugin? = null
}
