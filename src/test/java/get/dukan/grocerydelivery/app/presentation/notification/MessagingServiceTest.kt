/*
 * Hands push data and new device tokens to DukanMessagingService under MyApplication, with a
 * BackendServer from ServerRule behind the app's Koin. Push tests take the last notification the
 * service posted, unwrap its PendingIntent and start MainActivity with that intent. They then
 * check where navigation landed and with which arguments. The token test polls the server to
 * confirm that a token given to onNewToken is recorded for the guest access token the app already
 * holds.
 */
package get.dukan.grocerydelivery.app.presentation.notification

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import address.AddressRepository
import app.store.ui.StoreDetailsFragmentArgs
import auth.AuthApi
import com.google.firebase.messaging.RemoteMessage
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.view.chat.details.ChatDetailsFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceStore
import java.time.Duration

/** Push messages and device tokens through the messaging service, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MessagingServiceTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    /**
     * Read through a getter because the rule assigns its server only when each test starts.
     */
    private val server get() = serverRule.server

    @Before
    fun setUp() {
        // A country and a saved address are stored before any test opens MainActivity, as
        // AccountTest also does before opening it.
        getKoin().get<PreferenceStore>().putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
    }

    /** Hands [data] to the service as a push. */
    private fun send(vararg data: Pair<String, String>) = Robolectric.setupService(DukanMessagingService::class.java)
        .onMessageReceived(RemoteMessage.Builder("shop@fcm.example").setData(mapOf(*data)).build())

    /** Hands [data] to the service as a push and returns the intent of the notification it posts. */
    private fun push(vararg data: Pair<String, String>): Intent {
        // Posting through the service first makes the last notification the one this push created.
        send(*data)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The shadow of the notification's content PendingIntent gives back the Intent that
        // tapping would start.
        return shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntent
    }

    /** Opens the main screen with a notification's intent, as tapping it does. */
    private fun open(intent: Intent): NavController {
        // setup takes the activity through create, start and resume with the notification's
        // intent.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Idling the main looper lets the navigation the intent asks for finish before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
    }

    @Test
    fun anOrderPushOpensTrackingForThatOrder() {
        // The id arrives as the string "42" in the push data and reaches tracking as the int
        // argument orderId.
        val nav = open(push("entity" to "order", "entity_id" to "42", "title" to "Your order", "message" to "On its way"))
        assertEquals(R.id.trackingFragment, nav.currentDestination?.id)
        assertEquals(42, nav.currentBackStackEntry!!.arguments!!.getInt("orderId"))
    }

    @Test
    fun aStorePushOpensThatStore() {
        val nav = open(push("entity" to "store", "entity_id" to "1", "title" to "Fresh Market", "message" to "New offers"))
        assertEquals(R.id.storeDetailsFragment, nav.currentDestination?.id)
        // For a store, the id stays a string and is read through the store screen's generated
        // arguments.
        assertEquals("1", StoreDetailsFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).storeId)
    }

    @Test
    fun anOrderPushWithoutItsIdOpensHomeAndNothingIsPostedWhileAChatIsOpen() {
        // An order push without entity_id still posts a notification, but tapping it leaves the
        // app on home.
        assertEquals(R.id.homeFragment, open(push("entity" to "order", "title" to "Your order")).currentDestination?.id)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // isChatOpen is a shared static flag, so it is reset in finally to keep it from leaking
        // into other tests.
        ChatDetailsFragment.isChatOpen = true
        try {
            send("entity" to "wallet")
        } finally {
            ChatDetailsFragment.isChatOpen = false
        }
        // Only the first push's notification exists, so nothing was posted for the wallet push
        // while the flag was set.
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun aNewTokenReachesTheServer() {
        val prefs = getKoin().get<PreferenceStore>()
        // A guest whose app already holds a guest token, reported before the device had one.
        runBlocking { getKoin().get<AuthApi>().requestOtp("+965", "55501234", "sms") }
        // The server keys device tokens by this guest access token.
        val guestToken = prefs.getString("access_token")!!
        Robolectric.setupService(DukanMessagingService::class.java).onNewToken("device-1")
        // Polls up to 100 times at 50 ms, about five seconds, allowing for the server recording
        // the token after onNewToken returns. The final assertion shows the recorded value if it
        // never matches.
        repeat(100) {
            if (server.guestDeviceToken(guestToken) == "device-1") return
            Thread.sleep(50)
        }
        assertEquals("device-1", server.guestDeviceToken(guestToken))
    }
}
