package hallway.adapter

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Sets a card's foreground drawable (the selected or unselected frame of a hallway or vertical). */
object ForegroundHelper {
    fun setForeground(view: View, @DrawableRes drawable: Int) {
        view.foreground = ContextCompat.getDrawable(view.context, drawable)
    }
}
