package analytics

import com.braze.Braze

/**
 * Holds the Braze instance the app logs custom events to. It stays null until the app sets it,
 * and callers skip their Braze events while it is null.
 */
object BrazeManager {
    @JvmStatic
    var appboy: Braze? = null
}
