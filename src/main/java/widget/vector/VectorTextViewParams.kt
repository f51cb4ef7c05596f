/*
 * Optional settings for compound drawables on a text view: per-side icons given as resource ids or
 * as Drawable objects, plus sizing, padding, tint, RTL flag and content description.
 */
package widget.vector

import android.graphics.drawable.Drawable

data class VectorTextViewParams  @JvmOverloads constructor(
        var drawableStartRes: Int? = null,
        var drawableEndRes: Int? = null,
        var drawableBottomRes: Int? = null,
        var drawableTopRes: Int? = null,
        var drawableStart: Drawable? = null,
        var drawableEnd: Drawable? = null,
        var drawableBottom: Drawable? = null,
        var drawableTop: Drawable? = null,
        var isRtlLayout: Boolean = false,
        var contentDescription: CharSequence = "",
        val compoundDrawablePadding: Int? = null,
        val iconWidth: Int? = null,
        val iconHeight: Int? = null,
        var compoundDrawablePaddingRes: Int? = null,
        var tintColor: Int? = null,
        var widthRes: Int? = null,
        var heightRes: Int? = null,
        var squareSizeRes: Int? = null
)
