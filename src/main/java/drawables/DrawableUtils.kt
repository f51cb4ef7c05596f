/*
 * Helpers for measuring, resizing and tinting drawables. The measuring helpers read only indices 0
 * and 2 of a compound drawable array, which in TextView's left, top, right, bottom order are the
 * left and right slots. Arrays passed to them therefore need at least three entries.
 */
package drawables

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtils {
    /**
     * A null slot counts as 0; heights 24 and 16 give 24.
     */
    fun maxIntrinsicHeight(drawables: Array<Drawable?>): Int {
        val startHeight = drawables[0]?.intrinsicHeight ?: 0
        val endHeight = drawables[2]?.intrinsicHeight ?: 0
        return startHeight.coerceAtLeast(endHeight)
    }

    /**
     * A null slot counts as 0; widths 24 and 16 give 40.
     */
    fun sumIntrinsicWidth(drawables: Array<Drawable?>): Int {
        val startWidth = drawables[0]?.intrinsicWidth ?: 0
        val endWidth = drawables[2]?.intrinsicWidth ?: 0
        return startWidth + endWidth
    }

    /**
     * Only resizes when both width and height are given: it draws the drawable into a new
     * ARGB_8888 bitmap of that size and wraps the bitmap. This also changes the bounds of the
     * drawable passed in, and createBitmap throws if either size is zero or negative.
     */
    fun resizeDrawable(
        drawable: Drawable, context: Context, width: Int?, height: Int?
    ): Drawable {
        return if (width != null && height != null) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            BitmapDrawable(context.resources, bitmap)
        } else {
            drawable
        }
    }

    /**
     * The tint is applied to the given drawable itself, and the same object is returned; a null
     * color leaves it unchanged.
     */
    fun tintDrawable(
        drawable: Drawable, tintColor: Int?
    ): Drawable {
        tintColor?.let {
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(it))
        }
        return drawable
    }
}
