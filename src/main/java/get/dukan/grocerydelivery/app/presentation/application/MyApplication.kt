/*
 * Configures the process-wide services once, when the Android process creates its Application,
 * before any activity runs. onCreate works in a fixed order: Firebase, a throwaway WebView, the
 * stored app locale, Braze, Adjust, Firebase Analytics, Koin dependency injection, and last Remote
 * Config. Braze is stored in SharedState and the analytics instance in a companion field and
 * FirebaseHelper, so other code reads them from there. The nested callback class forwards activity
 * resume and pause to Adjust.
 */
package get.dukan.grocerydelivery.app.presentation.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.webkit.WebView

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.support.BrazeLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import lingver.Lingver
import lingver.store.PreferenceLocaleStore

import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.FirebaseHelper
import get.dukan.grocerydelivery.app.presentation.di.appInstanceModule
import get.dukan.grocerydelivery.app.presentation.di.dataSourcesModule
import get.dukan.grocerydelivery.app.presentation.di.databaseModule
import get.dukan.grocerydelivery.app.presentation.di.interactorModule
import get.dukan.grocerydelivery.app.presentation.di.mappersModule
import get.dukan.grocerydelivery.app.presentation.di.networkModule
import get.dukan.grocerydelivery.app.presentation.di.repositoryModule
import get.dukan.grocerydelivery.app.presentation.di.useCaseModule
import get.dukan.grocerydelivery.app.presentation.view.aboutUs.aboutUsModule
import get.dukan.grocerydelivery.app.presentation.view.account.accountModule
import get.dukan.grocerydelivery.app.presentation.view.address.addEditAddressModule
import get.dukan.grocerydelivery.app.presentation.view.auth.countdown.countDownModule
import get.dukan.grocerydelivery.app.presentation.view.auth.otp.otpModule
import get.dukan.grocerydelivery.app.presentation.view.auth.phoneScreen.phoneNumberModule
import get.dukan.grocerydelivery.app.presentation.view.auth.signUp.signUpModule
import get.dukan.grocerydelivery.app.presentation.view.cart.cartModule
import get.dukan.grocerydelivery.app.presentation.view.chat.chatModule
import get.dukan.grocerydelivery.app.presentation.view.checkout.checkoutModule
import get.dukan.grocerydelivery.app.presentation.view.countryCodeSelection.countriesModule
import get.dukan.grocerydelivery.app.presentation.view.editProfile.editProfileModule
import get.dukan.grocerydelivery.app.presentation.view.favorites.favoritesModule
import get.dukan.grocerydelivery.app.presentation.view.intro.onboarding.onBoardingModule
import get.dukan.grocerydelivery.app.presentation.view.intro.splash.SplashActivity
import get.dukan.grocerydelivery.app.presentation.view.intro.splash.splashModule
import get.dukan.grocerydelivery.app.presentation.view.locationRequest.LocationRequestActivity
import get.dukan.grocerydelivery.app.presentation.view.locationRequest.locationRequestModule
import get.dukan.grocerydelivery.app.presentation.view.main.homeModule
import get.dukan.grocerydelivery.app.presentation.view.manageAddresses.manageAddresses
import get.dukan.grocerydelivery.app.presentation.view.myAddresses.myAddressesModule
import get.dukan.grocerydelivery.app.presentation.view.myOrders.myOrdersModule
import get.dukan.grocerydelivery.app.presentation.view.orderDetails.orderDetailsModule
import get.dukan.grocerydelivery.app.presentation.view.zenleRo.compensationRequestPlaced.compensationRequestPlacedModule
import get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoCallUs.zenleRoCallUsModule
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpContact.orderHelpContactModule
import get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems.orderHelpItemsModule
import get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoRefundMethods.zenleRoRefundMethodsModule
import get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoUseCase.zenleRoModule
import get.dukan.grocerydelivery.app.presentation.view.orderPlaced.orderPlacedModule
import get.dukan.grocerydelivery.app.presentation.view.payment.paymentModule
import get.dukan.grocerydelivery.app.presentation.view.productDetailsNew.productDetailsNewModule
import get.dukan.grocerydelivery.app.presentation.view.productSearch.productSearchModule
import get.dukan.grocerydelivery.app.presentation.view.products.productsModule
import get.dukan.grocerydelivery.app.presentation.view.promoCode.promoCodeModule
import get.dukan.grocerydelivery.app.presentation.view.rateOrder.rateOrderModule
import get.dukan.grocerydelivery.app.presentation.view.sortFilter.sortFilterModule
import get.dukan.grocerydelivery.app.presentation.view.storeDetails.storeDetailsModule
import get.dukan.grocerydelivery.app.presentation.view.storeRating.storeRatingModule
import get.dukan.grocerydelivery.app.presentation.view.storeSearch.storeSearchModule
import get.dukan.grocerydelivery.app.presentation.view.tracking.trackingModule
import get.dukan.grocerydelivery.app.presentation.view.wallet.walletModule

import app.listeners.SharedState

import java.util.HashSet
import java.util.Locale

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

/**
 * Must be the application class the manifest names, or none of this setup runs and later reads of
 * the shared fields fail.
 */
class MyApplication : Application() {

    companion object {
        /**
         * Set once in onCreate. Reading it before that throws
         * UninitializedPropertyAccessException, so only code that runs after application creation
         * may touch it.
         */
        lateinit var firebaseAnalytics: FirebaseAnalytics
    }

    /**
     * Runs on the main thread before any activity, so the order of steps decides what is ready
     * when later ones run.
     */
    override fun onCreate() {
        super.onCreate()
        // Firebase starts from the settings in res/values/firebase.xml.
        FirebaseApp.initializeApp(this)

        // The WebView is created and thrown away before Lingver sets the locale, so any change its
        // creation makes to the app's resources happens before the chosen language is applied.
        WebView(applicationContext)

        // Locale store that defaults to the system language
        val context: Context = applicationContext
        // Keeps only the language of the first system locale and drops the country. For example, a
        // device set to ar_AE gives Locale("ar") as the default until the user picks a language.
        val localeSettings = PreferenceLocaleStore(
            context,
            Locale(Resources.getSystem().configuration.locales.get(0).language)
        )
        // Applies the stored or default locale to the application, so it must run before any
        // activity inflates localized text.
        Lingver.init(this, localeSettings)

        // Braze.getInstance returns the singleton for this context, and SharedState holds it for
        // later use.
        SharedState.sharedState = Braze.getInstance(this);

        // A HashSet, so adding a class twice has no effect.
        val listenedActivities = HashSet<Class<*>>()
        listenedActivities.add(SplashActivity::class.java)
        listenedActivities.add(LocationRequestActivity::class.java)
        // The listener is registered for every activity, and only these two classes go into the
        // set it is given.
        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener(listenedActivities))
        // VERBOSE lets every Braze log message reach logcat.
        BrazeLogger.logLevel = Log.VERBOSE

        val yourAppToken = "YOUR_ADJUST_APP_TOKEN"
        // Adjust sends attribution data to its production environment, not its sandbox.
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(this, yourAppToken, environment)

        // Secret id and the four secret parts, separated by "-"
        val secretIds =
            "YOUR_ADJUST_APP_SECRET".split("-")
        // The secret is set only when the string splits into exactly five dash-separated parts: an
        // id and four parts, each parsed as a Long. With any other count, no app secret is
        // configured.
        if (secretIds.size == 5) {
            config.setAppSecret(
                secretIds[0].toLong(),
                secretIds[1].toLong(),
                secretIds[2].toLong(),
                secretIds[3].toLong(),
                secretIds[4].toLong()
            )
        }
        // Must come after setAppSecret, because the config is handed to Adjust here and later
        // changes to it are not part of this call.
        Adjust.onCreate(config)
        // Without these callbacks Adjust gets no resume or pause events, so its session tracking
        // would stop after start-up.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())

        // Uses the same application context as the rest of setup. It comes after
        // FirebaseApp.initializeApp, on which it depends.
        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        // FirebaseHelper and the companion field share this one instance.
        FirebaseHelper.analytics = firebaseAnalytics

        // startKoin may run only once per process, and a second call throws. All feature, data,
        // network and database definitions must be listed here, or injecting them later fails at
        // runtime.
        startKoin {
            // DEBUG logging prints Koin's resolution and start-up messages to logcat.
            androidLogger(Level.DEBUG)
            androidContext(this@MyApplication)
            // The lists and single modules are joined with + into one list. Definitions resolve
            // lazily, so order here does not limit which module may depend on which.
            modules(
                listOf(
                    appInstanceModule, networkModule
                ) +
                        dataSourcesModule +
                        listOf(
                            splashModule,
                            onBoardingModule
                        )
                        +
                        phoneNumberModule
                        + signUpModule
                        + otpModule
                        + countDownModule
                        + countriesModule
                        + locationRequestModule
                        + homeModule
                        + myAddressesModule
                        + addEditAddressModule
                        + storeDetailsModule
                        + storeSearchModule
                        + productSearchModule
                        + cartModule
                        + checkoutModule
                        + promoCodeModule
                        + orderPlacedModule
                        + productsModule
                        + walletModule
                        + productDetailsNewModule
                        + accountModule
                        + aboutUsModule
                        + zenleRoModule
                        + zenleRoRefundMethodsModule
                        + orderHelpContactModule
                        + zenleRoCallUsModule
                        + orderHelpItemsModule
                        + compensationRequestPlacedModule
                        + editProfileModule
                        + favoritesModule
                        + storeRatingModule
                        + chatModule
                        + manageAddresses
                        + paymentModule
                        + trackingModule
                        + myOrdersModule
                        + rateOrderModule
                        + orderDetailsModule
                        + sortFilterModule
                        + mappersModule
                        + repositoryModule
                        + interactorModule
                        + databaseModule
                        + useCaseModule
            )
        }

        // 21600 seconds is 6 hours. A fetch within that window reuses the cached values instead of
        // calling the server.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 21600
        }
        // The settings and defaults tasks are started but not awaited. Until fetchAndActivate
        // completes, reads get the XML defaults or values activated earlier.
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.remote_config_defaults)
            // On failure the listener logs false and the defaults or older values stay active.
            // Nothing is retried here.
            fetchAndActivate()
                .addOnCompleteListener { Log.d("RemoteConfig", "fetched and activated: ${it.isSuccessful}") }
        }
    }


    /**
     * A nested class, not an inner one, so it holds no reference to MyApplication and talks only
     * to the static Adjust API.
     */
    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Each paused activity tells Adjust the app may have gone to the background.
         */
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        /**
         * Each resumed activity resumes Adjust tracking, which pairs with the pause above.
         */
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        // Not required methods
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        /**
         * These overrides stay empty but must exist, because the interface declares them without
         * default bodies.
         */
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
    }
}
