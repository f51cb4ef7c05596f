/*
 * Runs the checkout screen of MainActivity under Robolectric with a signed-in user and a
 * server-priced cart, then follows payment to the order placed screen. openCheckout seeds the
 * session, country, address and eggs, prices the cart by calling CheckoutUseCase directly, and
 * navigates to checkout with the same arguments the cart's action carries. From there placeOrder
 * picks a payment method by name and submits; cash goes straight to order placed, while an online
 * method first opens the payment page and needs the server to mark the order paid. Emptying the
 * local cart is read back through CartSource after the order completes.
 */
package get.dukan.grocerydelivery.app.presentation.view.checkout

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import address.AddressRepository
import cart.CartSource
import cart.nav.ActionCartToCheckout
import checkout.payment.api.PaymentApi
import com.dallevik.core.enum_.ChoiceOption
import get.dukan.grocerydelivery.app.domain.model.store.ProductAvailabilityStatus
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductVariant
import get.dukan.grocerydelivery.app.domain.usecase.order.CheckoutUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.InsertProductUseCase
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.row
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import get.dukan.grocerydelivery.app.presentation.view.orderPlaced.OrderPlacedFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import preferences.PreferenceStore
import java.util.Calendar
import java.util.TimeZone

/** Checkout, payment and order placed from MainActivity, signed in, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class CheckoutTest {

    /**
     * Provides the test server that signIn, pricing, payment pages and markPaid all use.
     */
    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    /**
     * Set in openCheckout after the activity is built; destination and the other helpers rely on
     * it.
     */
    private lateinit var navHost: NavHostFragment
    private val freshMarket = CartStore("1", "101", "Fresh Market Salmiya", "", "", "KWD", 3, "KW", "KWD", "Asia/Kuwait", "25-35 min", 3.0)

    /**
     * Null until the graph has a current destination.
     */
    private val destination get() = navHost.navController.currentDestination?.id

    /** Signed in, [trays] trays of eggs in the cart, at checkout with the server's price as the cart passes it. */
    private fun openCheckout(trays: Int = 2): CheckoutFragment {
        // The session, country and address are set before the cart is priced, so the checkout call
        // below runs for this signed-in user.
        val prefs = getKoin().get<PreferenceStore>()
        TestNetwork.signIn(server)
        prefs.putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        // Each tray is one 30-egg variant at 3.5, so two trays give a 7.000 subtotal.
        val eggs = Product("p1007", "Free-range eggs", null, 3.5, 3.5, null, null, "c12", null, 0, true, false,
            listOf(ProductVariant("v1007b", ChoiceOption.YES, "30 eggs", 3.5, 3.5, emptyList(), isSelected = true)),
            ProductAvailabilityStatus.AVAILABLE)
        // Pricing happens here on IO before the activity starts, so the cart screen is never
        // opened.
        val checkout = runBlocking(Dispatchers.IO) {
            getKoin().get<InsertProductUseCase>().insertProduct(eggs, trays, null, freshMarket)
            // first() takes the current cart rows from the flow, and the same rows are sent to
            // checkout.
            val items = getKoin().get<CartSource>().getCartItems().first()
            getKoin().get<CheckoutUseCase>().checkout(products = items, cartStore = freshMarket)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // Passes the response and request through ActionCartToCheckout's arguments, which is how
        // the cart would hand them on.
        navHost.navController.navigate(R.id.checkoutFragment, ActionCartToCheckout(checkout.checkoutResponse, checkout.checkoutRequest).arguments)
        lateinit var screen: CheckoutFragment
        waitFor("the payment methods") {
            val found = navHost.childFragmentManager.primaryNavigationFragment as? CheckoutFragment
            // The run block stores the fragment only when payment methods have arrived, and yields
            // true so the wait ends.
            found?.viewModel?.paymentMethods?.value?.isNotEmpty() == true && run { screen = found; true }
        }
        return screen
    }

    /** Taps the payment method [name], then places the order. */
    private fun placeOrder(checkout: CheckoutFragment, name: String) {
        val list = checkout.binding.itemList
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Finds the row by the method's index in the view model list, so adapter order must match
        // that list.
        list.findViewHolderForAdapterPosition(checkout.viewModel.paymentMethods.value!!.indexOfFirst { it.name == name })!!.itemView.performClick()
        // Lays the list out again after the click before checking that the view model took the
        // chosen method.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(name, checkout.viewModel.selectedPaymentMethod?.name)
        checkout.binding.actionButton.performClick()
    }

    private fun orderPlacedShowsSuccess(): OrderPlacedFragment {
        waitFor("the order placed screen") { destination == R.id.orderPlacedFragment }
        val placed = navHost.childFragmentManager.primaryNavigationFragment as OrderPlacedFragment
        // Polls up to 200 times, since the payment status arrives after the screen is shown.
        waitFor("the payment status", tries = 200) { placed.binding.extraText.isVisible || placed.binding.container.isVisible }
        // Success is extraText shown and container hidden; either being visible ends the wait, and
        // this check separates the two.
        assert(placed.binding.extraText.isVisible && !placed.binding.container.isVisible)
        assertEquals("Your order from Fresh Market Salmiya has been placed", placed.binding.subtitleText.text.toString())
        return placed
    }

    /**
     * Reads the current cart rows once and is true when none are left.
     */
    private fun cartIsEmpty() = runBlocking(Dispatchers.IO) { getKoin().get<CartSource>().getCartItems().first().isEmpty() }

    @Test
    fun thePriceRowsAreDrawn() {
        val prices = openCheckout().requireView().requireViewById<RecyclerView>(R.id.recyclerPrice)
        waitFor("the price rows") { (prices.adapter?.itemCount ?: 0) > 0 }
        // row comes from TestNetwork and is called with the first price row.
        prices.row(0)
        // One child view per adapter item means every price row was laid out.
        assertEquals(prices.adapter!!.itemCount, prices.childCount)
    }

    @Test
    fun aWalletThatDoesNotCoverTheOrderCannotBeChosen() {
        // Four trays give a 14.000 subtotal; clicking the wallet row must leave another method
        // selected.
        val checkout = openCheckout(4)
        val list = checkout.binding.itemList
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(checkout.viewModel.paymentMethods.value!!.indexOfFirst { it.name == "wallet" })!!.itemView.performClick()
        assertNotEquals("wallet", checkout.viewModel.selectedPaymentMethod?.name)
    }

    @Test
    fun aCashOrderReachesOrderPlacedAndClearsTheCart() {
        placeOrder(openCheckout(), "cash")
        orderPlacedShowsSuccess()
        // The cart may clear after the order placed screen appears, so it is polled.
        waitFor("the cart to clear") { cartIsEmpty() }
    }

    @Test
    fun anOnlineOrderIsPaidOnThePaymentPage() {
        placeOrder(openCheckout(), "knet")
        waitFor("the payment page") { destination == R.id.paymentFragment }
        // The order id comes from the payment destination's arguments and builds the URL the web
        // view should load.
        val orderId = navHost.navController.currentBackStackEntry!!.arguments!!.getInt("orderId")
        val page = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(server.url() + "pay/" + orderId, shadowOf(page.requireViewById<WebView>(R.id.paymentWebView)).lastLoadedUrl)
        val payments = getKoin().get<PaymentApi>()
        // Before markPaid the server reports the payment as not made, and the cart is kept.
        assertFalse(runBlocking { payments.getPaymentStatus(orderId) }.isSuccessfulPayment)
        assertFalse(cartIsEmpty())
        server.markPaid(orderId)
        // Leaving the payment page after the server has marked the order paid leads to order
        // placed, and then the cart is cleared.
        page.requireViewById<View>(R.id.backImg).performClick()
        orderPlacedShowsSuccess()
        waitFor("the cart to clear") { cartIsEmpty() }
    }

    /**
     * Depth-first search from this view, returning the first view of the given type or null.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /** Picks the time [minutes] from now, on the store's clock, in the schedule picker the checkout opens. */
    private fun schedule(checkout: CheckoutFragment, minutes: Int) {
        checkout.binding.labelText.performClick()
        waitFor("the date-time picker") { checkout.childFragmentManager.findFragmentByTag("DatePickerFragmentDialog") != null }
        val dialog = (checkout.childFragmentManager.findFragmentByTag("DatePickerFragmentDialog") as DialogFragment).dialog as AlertDialog
        // The time is worked out in the store's time zone, so the picker is set on the store's
        // clock and not the device's.
        val at = Calendar.getInstance(TimeZone.getTimeZone(checkout.viewModel.getCartStore()!!.timezone)).apply { add(Calendar.MINUTE, minutes) }
        val root = dialog.window!!.decorView
        // The date and time are set on the picker views found inside the dialog's decor view.
        root.find(DatePicker::class.java)!!.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
        root.find(TimePicker::class.java)!!.apply { hour = at.get(Calendar.HOUR_OF_DAY); minute = at.get(Calendar.MINUTE) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the main looper so the work the positive button posts has run before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aScheduledTimeUnderAnHourAheadIsRefused() {
        val checkout = openCheckout()
        // Thirty minutes ahead is under an hour, so a toast explains the rule and no delivery date
        // is stored.
        schedule(checkout, 30)
        assertEquals("Please choose a delivery time at least one hour from now", ShadowToast.getTextOfLatestToast())
        assertNull(checkout.viewModel.deliveryDate)
        // Two hours ahead passes the check and sets the delivery date.
        schedule(checkout, 120)
        assertNotNull(checkout.viewModel.deliveryDate)
    }
}
