package lingver

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.locale.LocaleStore
import java.util.Locale

class Lingver private constructor(
    private val settings: LocaleStore,
    private val localeUpdater: LocaleUpdater
) {

    /**
     * Starts as the locale captured when the companion object loads.
     */
    var locale = defaultLocale
        private set

    fun setLocale(context: Context, locale: Locale) {
        // Store the desired locale
        settings.locale = locale
        this.locale = locale

        // Instruct the class delegate to update the app resources to use the new locale with the provided context
        localeUpdater.updateResources(context, locale)

        // Update resources for the application context too, if it differs from the given one
        val applicationContext = context.applicationContext
        // Identity check: when the given context already is the application context, its resources
        // are not updated a second time.
        if (applicationContext !== context) {
            localeUpdater.updateResources(applicationContext, locale)
        }
    }

    companion object {

        /**
         * Read once at class load, so later Locale.setDefault calls do not change it.
         */
        @SuppressLint("ConstantLocale")
        val defaultLocale: Locale = Locale.getDefault()

        private lateinit var instance: Lingver

        /**
         * Creates the instance with the stored locale, applies it to the application's resources
         * and keeps applying it after configuration changes.
         */
        @JvmStatic
        fun init(application: Application, store: LocaleStore): Lingver {
            val lingver = Lingver(store, LocaleUpdater())
            lingver.setLocale(application, store.locale)
            application.registerComponentCallbacks(ConfigurationCallbacks {
                lingver.localeUpdater.updateResources(application, lingver.locale)
            })
            instance = lingver
            return lingver
        }

        @JvmStatic
        fun getInstance(): Lingver {
            // Throws IllegalStateException until instance has been assigned.
            check(::instance.isInitialized) { "Lingver should be initialized first" }
            return instance
        }
    }
}
