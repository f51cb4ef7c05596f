package app.window

import android.app.Activity
import androidx.core.view.WindowCompat

/** Window set-up applied after setContentView: the content is laid out below the system bars. */
object SystemBars {
    fun fitContent(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
    }
}
