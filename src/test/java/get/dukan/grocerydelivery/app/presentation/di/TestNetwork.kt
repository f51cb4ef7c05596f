package get.dukan.grocerydelivery.app.presentation.di

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import api.AddressService
import auth.AuthApi
import app.locale.LocaleStore
import app.preference.PreferenceStoreImpl
import get.dukan.grocerydelivery.app.data.dataSource.db.database.ProductDatabase
import lingver.Lingver
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.junit.rules.ExternalResource
import preferences.PreferenceStore
import stub.backend.BackendServer
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.util.Locale

/**
 * Starts Koin with networkModule and a PreferenceStore, pointed at [server] through the
 * grocery.backend.url setting, with Lingver set to English.
 */
object TestNetwork {

    fun start(app: Application, server: MockWebServer): AddressService {
        System.setProperty("grocery.backend.url", server.url("/").toString())
        startLingver()
        startKoin {
            androidContext(app)
            modules(networkModule, module { single<PreferenceStore> { PreferenceStoreImpl(get(), get()) } })
        }
        return getKoin().get()
    }

    fun prefs(): PreferenceStore = getKoin().get()

    /** Signs Sara (+965 55501234) in through the app's own AuthApi with the code the server sent; the guest session ends. */
    fun signIn(server: BackendServer) {
        runBlocking {
            val auth = getKoin().get<AuthApi>()
            auth.register(auth.requestOtp("+965", "55501234", "sms").id, server.lastOtp("+96555501234"))
        }
        prefs().putBoolean("is_guest", false)
    }

    /** The fragment of type [F] in [navHost], once its view is made. */
    inline fun <reified F : Fragment> screen(navHost: NavHostFragment): F {
        lateinit var found: F
        waitFor("the ${F::class.simpleName}") {
            val f = navHost.childFragmentManager.fragments.filterIsInstance<F>().firstOrNull()
            f?.view != null && run { found = f; true }
        }
        return found
    }

    /** The list's row at [position], after laying the list out on a 1080 x 5000 screen. */
    fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 5000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Idles the main looper 100 ms at a time until [check] holds (a check that throws counts as not yet); fails after [tries] times. */
    fun waitFor(what: String, tries: Int = 300, check: () -> Boolean) {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (runCatching(check).getOrDefault(false)) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Starts the replacement server and points the backend and Google settings at it. */
    fun startServer(): BackendServer = BackendServer.start(0).also {
        System.setProperty("grocery.backend.url", it.url())
        System.setProperty("grocery.google.url", it.url())
    }

    /**
     * Stops Koin (started by the application or the test) and [server], clears the settings, and
     * closes the cart database, whose singleton would outlive the test in Robolectric's sandbox.
     */
    fun stopServer(server: BackendServer) {
        stopKoin()
        ProductDatabase.instance?.close()
        ProductDatabase.instance = null
        server.stop()
        System.clearProperty("grocery.backend.url")
        System.clearProperty("grocery.google.url")
    }

    /** A test class's replacement server: started before each test, stopped (with Koin and the cart database) after it. */
    class ServerRule : ExternalResource() {
        lateinit var server: BackendServer
        override fun before() { server = startServer() }
        override fun after() = stopServer(server)
    }

    fun stop() {
        stopKoin()
        System.clearProperty("grocery.backend.url")
    }

    /** Lingver in English, as the application starts it. */
    fun startLingver() {
        val store = object : LocaleStore {
            override var isEnabled = true
            override var locale: Locale = Locale.ENGLISH
        }
        Lingver.init(RuntimeEnvironment.getApplication(), store)
    }
}
