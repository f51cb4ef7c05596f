/*
 * Two static entry points to ResourcesCompat.getFont; getFont delegates to load and passes its
 * nullable result through.
 */
package app.callbacks

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource as a Typeface. */
object FontLoader {

    @JvmStatic
    fun load(context: Context, font: Int): Typeface? = ResourcesCompat.getFont(context, font)

    @JvmStatic
    fun getFont(context: Context, font: Int): Typeface? = load(context, font)
}
