package lingver

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import lingver.util.SdkVersion
import java.util.Locale

class LocaleUpdater {

    /**
     * Updates resources with the provided [locale].
     *
     * @param context the base context to update
     * @param locale  the new locale
     */
    @Suppress("DEPRECATION")
    fun updateResources(context: Context, locale: Locale) {
        // Runs before the early return, so the default locale is set even when resources already
        // match.
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration

        // Check if the locale is already set to the same value
        if (SdkVersion.localeOf(configuration) == locale) {
            // Same locale: the configuration is neither copied nor applied.
            return
        }

        // Create a new configuration based on the existing configuration
        val config = Configuration(configuration)

        // Update the locale/locales based on the SDK version
        when {
            // The new locale goes first, followed by the current default list; the linked set
            // keeps that order and drops repeats. Example: new fr with defaults [en, fr] gives
            // [fr, en].
            SdkVersion.isAtLeast(24) -> {
                // Add the new locale to the existing locale list
                val localesToSet = linkedSetOf(locale).apply {
                    val defaultLocales = LocaleList.getDefault()
                    addAll(List(defaultLocales.size()) { defaultLocales[it] })
                }
                config.setLocales(LocaleList(*localesToSet.toTypedArray()))
            }
            // Below 24 only a single locale can be set; below 17 the field is written directly.
            SdkVersion.isAtLeast(17) -> config.setLocale(locale)
            else -> config.locale = locale
        }

        // Apply the updated configuration to the resources
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
