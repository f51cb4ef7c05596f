/*
 * Walks the order help flow: the server's help topics, a compensation request, its refusal when no
 * items are chosen, and the contact list. openOrderHelp sets up the state every test depends on.
 * It places a two-product order through OrderApi and moves it to status 150 on the server, then
 * builds MainActivity and opens zenleRoFragment with the arguments My orders would pass. It keeps
 * nav, navHost and orderId in fields for the helpers. The helpers act on the current primary
 * fragment, so each navigation is followed by goTo before the next screen is touched, and the
 * tests then inspect the requests the server recorded.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo

import address.AddressRepository
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.order.remote.OrderApi
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutProductNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import kotlinx.coroutines.runBlocking
import myorders.ActionMyOrdersFragmentToZenleRoFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import preferences.PreferenceStore
import zenlero.refund.PaymentMethodAdapter

/** Order help for a delivered order, from MainActivity, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class OrderHelpTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    private lateinit var nav: NavController
    private lateinit var navHost: NavHostFragment
    private var orderId = 0

    /** Signs in, places an order of bananas and eggs, has it delivered and opens its help as My orders does. */
    private fun openOrderHelp() {
        val order = runBlocking {
            TestNetwork.signIn(server)
            getKoin().get<OrderApi>().placeOrder(CheckoutRequestNew(storeId = 1, lat = null, lng = null, addressId = 1, paymentMethodId = 1,
                products = listOf(CheckoutProductNew("p1001", "v1001a", 1, null, emptyList()), CheckoutProductNew("p1007", "v1007b", 1, null, emptyList())))).order
        }
        orderId = order.id
        server.setOrderStatus(order.id, 150)
        getKoin().get<PreferenceStore>().putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        nav = navHost.navController
        // Products are converted with toZenleRoProduct and the country is passed as KW, matching
        // the arguments the My orders action carries.
        val action = ActionMyOrdersFragmentToZenleRoFragment(order.id, order.info.number!!, order.products.map { it.toZenleRoProduct() }.toTypedArray(), "KW")
        nav.navigate(R.id.zenleRoFragment, action.arguments)
        waitFor("the help topics") { list(R.id.zenleRoRecyclerView).adapter!!.itemCount > 0 }
    }

    /** The current screen's list [id], laid out so its rows exist. */
    private fun list(id: Int): RecyclerView = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        .requireViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /**
     * The holder lookup only succeeds for a position that was laid out; otherwise !! throws here.
     */
    private fun row(listId: Int, position: Int): View = list(listId).findViewHolderForAdapterPosition(position)!!.itemView

    private fun tap(id: Int) = navHost.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById<View>(id).performClick()

    /**
     * Navigation completes asynchronously, so each step waits for the destination id before its
     * views are used.
     */
    private fun goTo(destination: Int) = waitFor("screen ${destination}") { nav.currentDestination?.id == destination }

    /** Opens the topic [topic], ticks the products at [products], goes on, picks the second refund method and submits; returns its id. */
    private fun requestCompensation(topic: Int, products: List<Int>): Int {
        row(R.id.zenleRoRecyclerView, topic).performClick()
        goTo(R.id.zenleRoItemsFragment)
        // Both products of the order must be listed before any are ticked.
        waitFor("the order's items") { list(R.id.productsRecyclerView).adapter!!.itemCount == 2 }
        // The tick goes on the row's productRow view, not on the row itself.
        products.forEach { row(R.id.productsRecyclerView, it).requireViewById<View>(R.id.productRow).performClick() }
        tap(R.id.continueButton)
        goTo(R.id.zenleRoRefundMethodsFragment)
        // More than one method must be listed because position 1 is the one chosen.
        waitFor("the refund methods") { list(R.id.refundPaymentMethodsRecyclerView).adapter!!.itemCount > 1 }
        row(R.id.refundPaymentMethodsRecyclerView, 1).performClick()
        tap(R.id.submitButton)
        // The id is read from the adapter after submitting, so a test can match it with what the
        // server received.
        return (list(R.id.refundPaymentMethodsRecyclerView).adapter as PaymentMethodAdapter).methods[1].id
    }

    @Test
    fun theHelpTopicsComeFromTheServer() {
        openOrderHelp()
        // Exactly the first five positions are read, and they must match the server's topics in
        // order.
        val titles = (0 until 5).map { row(R.id.zenleRoRecyclerView, it).requireViewById<TextView>(R.id.useCaseTitleTextView).text.toString() }
        assertEquals(listOf("Items are missing", "Wrong items", "Items arrived damaged", "The order was late", "Something else"), titles)
    }

    @Test
    fun pickingItemsAndARefundMethodSendsACompensationRequest() {
        openOrderHelp()
        val refundMethod = requestCompensation(topic = 2, products = listOf(1))
        goTo(R.id.compensationRequestPlacedFragment)
        val sent = server.compensationRequests().single()
        assertEquals(orderId, sent["order_id"].asInt)
        // Topic position 2 is sent as help id 3, and product position 1 as order product id
        // orderId-2, for example 41-2 for order 41.
        assertEquals(3, sent["order_help_id"].asInt)
        assertEquals(listOf("$orderId-2"), sent["products"].asJsonArray.map { it.asJsonObject["order_product_id"].asString })
        assertEquals(refundMethod, sent["refund_payment_method_id"].asInt)
        tap(R.id.returnButton)
        goTo(R.id.homeFragment)
    }

    @Test
    fun submittingWithNoItemChosenIsRefused() {
        openOrderHelp()
        // With no products ticked, submitting must show the error dialog, stay on the refund
        // methods screen and send nothing.
        requestCompensation(topic = 0, products = emptyList())
        waitFor("the error") {
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString() == "Choose the affected items"
        }
        assertEquals(R.id.zenleRoRefundMethodsFragment, nav.currentDestination?.id)
        assertEquals(emptyList<Any>(), server.compensationRequests())
    }

    @Test
    fun callUsListsTheContactsAndCopiesOne() {
        openOrderHelp()
        // Position 4 is the last topic, which leads to the contact screen instead of the items
        // screen.
        row(R.id.zenleRoRecyclerView, 4).performClick()
        goTo(R.id.zenleRoContactFragment)
        tap(R.id.callUsButton)
        goTo(R.id.zenleRoCallUsFragment)
        // Three contact rows are expected, the first holding the Kuwait number.
        waitFor("the contacts") { list(R.id.countriesPhoneNumbersRecyclerView).adapter!!.itemCount == 3 }
        val kuwait = row(R.id.countriesPhoneNumbersRecyclerView, 0)
        assertEquals("+96522200000", kuwait.requireViewById<TextView>(R.id.phoneNumberTextView).text.toString())
        // Tapping a contact row copies its number to the system clipboard, which is read back
        // here.
        kuwait.performClick()
        val clipboard = kuwait.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("+96522200000", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
