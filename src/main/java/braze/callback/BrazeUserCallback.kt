/*
 * Wraps a Kotlin lambda as a Braze SimpleValueCallback and calls it with the user on success.
 */
package braze.callback

import com.braze.events.SimpleValueCallback
import com.braze.BrazeUser

class BrazeUserCallback(val callback: (BrazeUser) -> Unit): SimpleValueCallback<BrazeUser>() {
    override fun onSuccess(user: BrazeUser) {
        super.onSuccess(user)
        callback(user)
    }
}
