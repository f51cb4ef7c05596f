/*
 * Extends Braze's swipe-to-dismiss touch listener so that touches also affect automatic dismissal
 * of the message view. The callback must be a d4.h_2, or the casts throw ClassCastException; while
 * it is null, events only reach the superclass.
 */
package inappmessage

import android.view.MotionEvent
import android.view.View
import com.braze.enums.inappmessage.DismissType
import com.braze.ui.inappmessage.listeners.SwipeDismissTouchListener

class InAppMessageViewTouchListener(
    view: View,
    listener: SwipeDismissTouchListener.DismissCallbacks?
) : SwipeDismissTouchListener(view, null, listener) {
    var callback: Callback? = null

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> callback?.let {
                val wrapper = (it as d4.h_2).a
                wrapper.a.removeCallbacks(wrapper.i)
            }
            // Lifting or cancelling a touch calls the owner's method only when its dismiss type is
            // AUTO_DISMISS; other dismiss types are left to the swipe logic.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> callback?.let {
                val owner = it as d4.h_2
                if (owner.a.b.F() == DismissType.AUTO_DISMISS) {
                    owner.a.a()
                }
            }
        }

        return super.onTouch(view, motionEvent)
    }

    interface Callback
}
