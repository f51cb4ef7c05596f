package localization

import lingver.Lingver
import java.util.Locale

/** The app's language setting: [localeStore] reads the locale the app runs in, as Lingver keeps it. */
object LanguageManager {
    @JvmStatic
    fun getInstance(): LanguageManager = this

    val localeStore: LocaleReader get() = LocaleReader

    object LocaleReader {
        fun getLocale(): Locale = Lingver.getInstance().locale
    }
}
