package app.ui.balloon

import android.view.MotionEvent
import android.view.View

/**
 * A kotlin based [android.view.View.OnTouchListener] for the [Balloon] view.
 */
interface ViewTouchListener {

    /**
     * Called when a touch event is dispatched to the [view].
     *
     * @param view The view that has been touched.
     * @param event The motion event.
     */
    fun onViewTouch(view: View, event: MotionEvent)
}
