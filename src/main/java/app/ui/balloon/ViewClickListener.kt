package app.ui.balloon

import android.view.View

/**
 * A kotlin based [android.view.View.OnClickListener] for the [Balloon] view.
 */
interface ViewClickListener {

    /**
     * Called when the view has been clicked.
     *
     * @param view The view that has been clicked.
     */
    fun onClick(view: View)
}
