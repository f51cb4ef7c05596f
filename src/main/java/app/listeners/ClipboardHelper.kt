/*
 * Combines a clipboard copy that confirms itself with a toast and an email syntax check against
 * Android's built-in address pattern.
 */
package app.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import get.dukan.grocerydelivery.app.R

/** Copies a text (a support phone number) to the clipboard and says so. */
object ClipboardHelper {
    fun copyToClipboard(text: String, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    /**
     * matches() needs the whole string to fit the pattern, so surrounding spaces or an empty
     * string fail.
     */
    fun isValidEmail(email: String): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
