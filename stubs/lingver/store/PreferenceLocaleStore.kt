// Stand-in for the locale store of the Lingver library (not served by any registry reached here):
// keeps the chosen locale in SharedPreferences for the project's lingver/ copy.
package lingver.store

import android.content.Context
import app.locale.LocaleStore
import java.util.Locale

class PreferenceLocaleStore(context: Context, private val defaultLocale: Locale) : LocaleStore {
    private val prefs = context.getSharedPreferences("lingver_preferences", Context.MODE_PRIVATE)

    override var locale: Locale
        get() = prefs.getString("language_key", null)?.let { Locale.forLanguageTag(it) } ?: defaultLocale
        set(value) = prefs.edit().putString("language_key", value.toLanguageTag()).apply()

    override var isEnabled: Boolean
        get() = prefs.getBoolean("follow_system_locale_key", false)
        set(value) = prefs.edit().putBoolean("follow_system_locale_key", value).apply()
}
