package app.resources

import android.content.Context
import androidx.core.content.ContextCompat

/** Resolves a colour resource for the context's theme. */
object ColorResolver {

    @JvmStatic
    fun getColor(context: Context, color: Int): Int = ContextCompat.getColor(context, color)
}
