/*
 * Holds one nullable Braze instance as a static field; EcommerceTracker reads it.
 */
package app.listeners

import com.braze.Braze

object SharedState {

    @JvmField
    var sharedState: Braze? = null

}
