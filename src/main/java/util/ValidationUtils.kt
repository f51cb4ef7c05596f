package util

import android.util.Patterns

/** Checks on what a person types into forms. */
object ValidationUtils {
    @JvmStatic
    fun isValidEmail(email: CharSequence): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
