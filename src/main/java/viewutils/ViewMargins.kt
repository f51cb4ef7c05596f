package viewutils

import android.view.View
import android.view.ViewGroup

/** Sets the view's margins in pixels, where its layout parameters take margins. */
fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(left, top, right, bottom)
        layoutParams = it
    }
}
