/*
 * Drives tracking and chat through the app's repository chains, down to their data sources, on one
 * shared FirebaseDatabase instance. Each test first signs in through a flow whose sign-in listener
 * runs on the main looper, which firstOnMainLooper keeps idling. @Before signs out, so every test
 * starts with no user. Values are written straight into the database, and the tests check that
 * they come back out of the repositories' flows and that a chat message also sends a request
 * through a fake FcmApi.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources

import android.os.Looper
import app.network.ServerSettings
import app.tracking.TrackingRepositoryImpl
import chat.data.ChatRepositoryAdapter
import chat.home.ChatHome
import chat.remote.FcmApi
import chat.repo.ChatRepository
import chat.repo.ChatRepositoryImpl
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonObject
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.chat.ChatDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.tracking.TrackingDataSourceImpl
import get.dukan.grocerydelivery.app.data.dto.tracking.DriverLocationDto
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import tracking.DriverLocationRepository

/** Tracking and chat over the Realtime Database stand-in, joined as the Koin modules join them. */
@RunWith(RobolectricTestRunner::class)
class FirebaseDataSourcesTest {
    private val database = FirebaseDatabase.getInstance()
    /**
     * The tracking data source is wrapped first by DriverLocationRepository and then by
     * TrackingRepositoryImpl.
     */
    private val tracking = TrackingRepositoryImpl(DriverLocationRepository(TrackingDataSourceImpl(database)))

    @Before
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun driverLocationWrittenUnderTheDeliveryReachesTheTrackingFlow() = runBlocking {
        // fetchStatus with a token signs in and succeeds; the empty token in the next test fails.
        assertTrue(firstOnMainLooper(tracking.fetchStatus("customer_5")).isSuccess)
        // produceIn collects the locations into a channel in this scope, so each receive below
        // waits for the next emission.
        val locations = tracking.fetchDriverLocation("D-41").produceIn(this)
        val delivery = database.reference.child("deliveries").child("D-41")
        delivery.setValue(mapOf("driverId" to 9, "latitude" to 29.37, "longitude" to 47.97))
        // Each write to deliveries/D-41 reaches the flow as one DriverLocationDto, in the order of
        // the writes.
        assertEquals(DriverLocationDto(9, 29.37, 47.97), locations.receive().getOrThrow())
        delivery.setValue(mapOf("driverId" to 9, "latitude" to 29.38, "longitude" to 47.98))
        assertEquals(DriverLocationDto(9, 29.38, 47.98), locations.receive().getOrThrow())
        // Without this cancel, runBlocking would wait forever for the collecting coroutine.
        locations.cancel()
    }

    @Test
    fun signInWithoutATokenFails() = runBlocking {
        assertTrue(firstOnMainLooper(tracking.fetchStatus("")).isFailure)
    }

    @Test
    fun messageSentThroughTheChatRepositoryArrivesInTheHistoryAndReachesThePartner() = runBlocking {
        val notified = CompletableDeferred<String>()
        // Records the URL of the first notification and answers with an empty success.
        val fcm = object : FcmApi {
            override suspend fun sendNotification(url: String, requestBody: RequestBody): Response<JsonObject> {
                notified.complete(url)
                return Response.success(JsonObject())
            }
        }
        val chat: ChatRepository = ChatRepositoryImpl(ChatRepositoryAdapter(ChatHome(), ChatDataSourceImpl(database, fcm)))
        // The partner's FCM token is stored before the message is sent.
        database.reference.child("chat/fcm_token/driver_9").setValue(mapOf("fcm_token" to "device-9"))

        // closeChat runs through the main looper like fetchStatus above, and must succeed before
        // the chat is used.
        assertTrue(firstOnMainLooper(chat.closeChat("customer_5")).isSuccess)
        val chatId = chat.createChat("driver_9").first().getOrThrow()
        val history = chat.getMessages("5", "driver_9").produceIn(this)
        // The history's first emission is the still-empty chat.
        assertEquals(emptyList<Any>(), history.receive().getOrThrow())
        chat.sendChatMessage(
            senderId = "5", senderName = "Sara Ali", message = "Where are you?", receiverId = "driver_9",
            receiverName = "Omar", receiverSpecialty = "Driver", receiverProfilePic = "",
            receiverSpeciality = "", senderProfilePic = null, receiverRole = "Customer", chatId = chatId, "s-1"
        )

        val messages = history.receive().getOrThrow()
        // The senderId "5" comes back as sender_id "customer_5".
        assertEquals(listOf("customer_5" to "Where are you?"), messages.map { it.sender_id to it.message })
        // The notification goes to the backend's fcm/send path, and the wait for it is capped at 5
        // seconds.
        assertEquals(ServerSettings.backendUrl + "fcm/send", withTimeout(5_000) { notified.await() })
        history.cancel()
    }

    /** The sign-in's listener runs on the main looper, which the test thread idles meanwhile. */
    private suspend fun <T> firstOnMainLooper(flow: Flow<T>): T = coroutineScope {
        // Collection starts in its own coroutine, so this one can keep driving the looper.
        val first = async { flow.first() }
        withTimeout(5_000) {
            while (!first.isCompleted) {
                // Runs whatever is queued on the main looper, where the sign-in listener is
                // delivered.
                shadowOf(Looper.getMainLooper()).idle()
                // Gives the async collector a turn on the single runBlocking thread.
                yield()
            }
        }
        first.await()
    }
}
