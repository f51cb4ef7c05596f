/*
 * Checks a placed order's tracking screen end to end: cancelling, asking for help, following the
 * courier on the map and chatting with them. Each test first creates an order through OrderApi
 * with placeOrder and may move it to another status on the server. openTracking then builds
 * MainActivity and navigates to the tracking destination with the order id. Later state is checked
 * from three sides: the screen, the server read back through OrderApi, and the Firebase Realtime
 * Database that the map and chat read from and write to. Every wait goes through waitFor, since
 * navigation, network calls and database listeners all complete later.
 */
package get.dukan.grocerydelivery.app.presentation.view.tracking

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import address.AddressRepository
import app.order.remote.OrderApi
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import common.AlertDialogs
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.data.dto.chat.ChatMsgDto
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutProductNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.chat.details.ChatDetailsFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import get.dukan.grocerydelivery.app.presentation.view.trackingMap.TrackingMapFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceStore
import session2.UserSession

/** The tracking screen of a placed order, from MainActivity, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class TrackingTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server

    /** A signed-in customer's order from Fresh Market Salmiya, whose riders deliver. */
    private fun placeOrder(): Order = runBlocking {
        TestNetwork.signIn(server)
        // The order is created through the API and not through the checkout screens, so each test
        // starts from a known order with one product.
        getKoin().get<OrderApi>().placeOrder(CheckoutRequestNew(storeId = 1, lat = null, lng = null, addressId = 1,
            products = listOf(CheckoutProductNew("p1007", "v1007b", 1, null, emptyList())), paymentMethodId = 1)).order
    }

    /** Opens the tracking screen of [orderId] the way My orders does, and waits for the order's status. */
    private fun openTracking(orderId: Int): Pair<NavHostFragment, View> {
        // Country and saved address are stored before MainActivity is built, so the activity
        // starts with them in place.
        getKoin().get<PreferenceStore>().putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navHost.navController.navigate(R.id.trackingFragment, bundleOf("orderId" to orderId, "isFromMyOrders" to true))
        lateinit var view: View
        // The tabs text is filled once the order's status has loaded, and up to 400 tries allows
        // for that slower load; also keeps the found view so it can be returned.
        waitFor("the order's status", tries = 400) {
            navHost.childFragmentManager.primaryNavigationFragment?.view?.also { view = it }
                ?.requireViewById<TextView>(R.id.tabs)?.text?.isNotEmpty() == true
        }
        return navHost to view
    }

    @Test
    fun cancellingAPendingOrderReachesTheServerAndOpensItsDetails() {
        val order = placeOrder()
        val (navHost, view) = openTracking(order.id)
        // A newly placed order is expected to show New, with its cancel button visible.
        assertEquals("New", view.requireViewById<TextView>(R.id.tabs).text.toString())
        view.requireViewById<View>(R.id.cancelOrderBtn).apply { assert(isVisible) }.performClick()
        // AlertDialogs keeps the dialog it last showed; pressing its positive button confirms the
        // cancellation.
        AlertDialogs.alertDialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the order details") { navHost.navController.currentDestination?.id == R.id.orderDetailsFragment }
        // The details screen must receive the same order id as its argument.
        assertEquals(order.id, navHost.navController.currentBackStackEntry!!.arguments!!.getInt("orderId"))
        val cancelled = runBlocking { getKoin().get<OrderApi>().getOrderById(order.id) }
        // The server is read back to prove the cancel reached it; 152 is the status id the order
        // is expected to hold afterwards.
        assertEquals(152, cancelled.info.statusId)
    }

    @Test
    fun needHelpOpensOrderHelpForThatOrder() {
        val order = placeOrder()
        val (navHost, view) = openTracking(order.id)
        view.requireViewById<View>(R.id.actionLayout).performClick()
        waitFor("order help") { navHost.navController.currentDestination?.id == R.id.zenleRoFragment }
        assertEquals(order.id, navHost.navController.currentBackStackEntry!!.arguments!!.getInt("orderId"))
    }

    @Test
    fun onTheWayTheCourierIsShownWhereTheDatabaseSaysHeIs() {
        val order = placeOrder()
        // The status is changed on the server before the screen opens, so the first load already
        // sees it; at this status the cancel button must be hidden.
        server.setOrderStatus(order.id, 140)
        val (navHost, view) = openTracking(order.id)
        assert(!view.requireViewById<View>(R.id.cancelOrderBtn).isVisible)
        val courier = runBlocking { getKoin().get<OrderApi>().getOrderById(order.id) }.deliveryPerson!!
        assertEquals(courier.name, view.requireViewById<TextView>(R.id.nameTV).text.toString())
        // The courier position is written under deliveries, keyed by the order number, with the
        // coordinates the map must then show.
        FirebaseDatabase.getInstance().reference.child("deliveries").child(order.info.number!!)
            .setValue(mapOf("driverId" to 1, "latitude" to 29.34, "longitude" to 48.08))
        // The map is a child fragment of the tracking screen, so it is looked up in that
        // fragment's own child manager.
        val map = navHost.childFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .findFragmentById(R.id.mapFragment) as TrackingMapFragment
        // driverMarker stays null until a location arrives from the database.
        waitFor("the courier's marker") { map.driverMarker != null }
        assertEquals(LatLng(29.34, 48.08), map.driverMarker!!.position)
        assert(view.requireViewById<View>(R.id.toolbar).isVisible)
    }

    /** The texts of the messages stored under [path] in the chat database. */
    private fun messagesAt(path: String): List<String?> {
        // The listener writes texts from its callback; the value returned is whatever texts holds
        // when the call returns, and callers poll it through waitFor.
        var texts = emptyList<String?>()
        FirebaseDatabase.getInstance().reference.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A message without a string under message yields null, which is why the list
                // holds String?.
                texts = snapshot.children.map { it.child("message").getValue(String::class.java) }
            }

            override fun onCancelled(error: DatabaseError) = Unit
        })
        return texts
    }

    @Test
    fun theMessageIconOpensTheCourierChatWhereMessagesGoBothWays() {
        // Firebase auth is signed out before the order is placed, so the chat starts without an
        // earlier Firebase user.
        FirebaseAuth.getInstance().signOut()
        val order = placeOrder()
        server.setOrderStatus(order.id, 140)
        val (navHost, view) = openTracking(order.id)
        view.requireViewById<View>(R.id.messageImg).performClick()
        // Both checks are needed: the primary fragment may still be the tracking screen, or the
        // chat fragment may not have inflated yet.
        waitFor("the chat") { navHost.childFragmentManager.primaryNavigationFragment?.view != null &&
            navHost.childFragmentManager.primaryNavigationFragment is ChatDetailsFragment }
        val chat = navHost.childFragmentManager.primaryNavigationFragment as ChatDetailsFragment
        val courier = runBlocking { getKoin().get<OrderApi>().getOrderById(order.id) }.chat.driver_chat_id!!
        // The conversation path joins the customer's user id and the courier's chat id, for
        // example chat/messages/customer_5_7 for user 5 and chat id 7.
        val conversation = "chat/messages/customer_${getKoin().get<UserSession>().getUser()!!.id}_$courier"
        // Storing a token for the courier gives the app a device to push to; the server records
        // pushes by token, which pushesTo reads back.
        FirebaseDatabase.getInstance().reference.child("chat/fcm_token/$courier").setValue(mapOf("fcm_token" to "courier-device"))
        chat.binding.messageET.setText("Please ring the bell")
        chat.binding.sendBtn.performClick()
        waitFor("the message in the database") { messagesAt(conversation) == listOf("Please ring the bell") }
        // Exactly one push must reach that token, and its desc field carries the message text.
        waitFor("the push to the courier's device") { server.pushesTo("courier-device").size == 1 }
        assertEquals("Please ring the bell", server.pushesTo("courier-device")[0].get("desc").asString)
        // The reply is written the way the courier's side would, as a new child under the same
        // conversation, so only the app's database listener can bring it to the screen.
        FirebaseDatabase.getInstance().reference.child(conversation).push().setValue(ChatMsgDto(courier, "Two minutes away", "2026-12-16 21:00"))
        // Two messages means both the sent one and the reply are in the view model, and the
        // adapter must then show the same count.
        waitFor("the courier's answer on screen") { chat.viewModel.chatMessages.value?.size == 2 }
        assertEquals(2, chat.binding.chatRecyclerView.adapter!!.itemCount)
        assertEquals("Two minutes away", chat.viewModel.chatMessages.value!!.last().message)
    }
}
