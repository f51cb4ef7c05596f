package tooltip

import android.content.res.Resources
import android.util.TypedValue

/** Converts a size in the given TypedValue unit (1 = dp) to whole pixels of this device. */
object DimensionConverter {
    fun toPixels(unit: Int, value: Float): Int =
        TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics).toInt()
}
