/*
 * Drives MainActivity's order screens under Robolectric against the server that
 * TestNetwork.ServerRule supplies. Orders are placed through the Koin OrderApi, then the tests go
 * through the real navigation graph: the history list and its paging, row taps, order details and
 * the rating screen. Tests that need a signed-in customer call placeOrders before openMyOrders.
 * openMyOrders creates the activity that navController, current and back read through the lateinit
 * field, so it must run before them. Loading is awaited by polling with waitFor, and results are
 * checked both on screen and by reading orders back from the server.
 */
package get.dukan.grocerydelivery.app.presentation.view.myOrders

import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import address.AddressRepository
import app.order.remote.OrderApi
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutProductNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import get.dukan.grocerydelivery.app.presentation.view.orderDetails.OrderDetailsFragment
import get.dukan.grocerydelivery.app.presentation.view.rateOrder.RateOrderFragment
import kotlinx.coroutines.runBlocking
import myorders.ActionMyOrdersFragmentToTrackingFragment
import myorders.ActionMyOrdersFragmentToZenleRoFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceStore

/** Order history, details and rating from MainActivity, for a signed-in customer, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class OrdersTest {

    /**
     * JUnit applies this rule around each test, and server is a getter, so the helpers always read
     * the server from the rule when they use it.
     */
    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    /**
     * Only openMyOrders assigns this, so calling navController, current or back before it throws
     * for an uninitialised lateinit.
     */
    private lateinit var activity: MainActivity

    /** Signs a customer in and places [count] orders through the API; returns their ids, oldest first. */
    private fun placeOrders(count: Int): List<Int> = runBlocking {
        // Signing in comes first so the orders belong to the customer that the history later
        // lists.
        TestNetwork.signIn(server)
        List(count) {
            // Every order is the same one-unit checkout, so only the returned id tells them apart;
            // List(count) calls the API one order at a time inside runBlocking, so ids[0] is the
            // first placed.
            getKoin().get<OrderApi>().placeOrder(CheckoutRequestNew(storeId = 1, lat = null, lng = null, addressId = 1,
                products = listOf(CheckoutProductNew("p1007", "v1007b", 1, null, emptyList())), paymentMethodId = 1)).order.id
        }
    }

    /**
     * Looks the NavHostFragment up on every call instead of caching it, so it follows whatever
     * activity the field currently holds.
     */
    private fun navController(): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    /**
     * Returns null until the primary navigation fragment is an F, which lets waitFor poll until
     * the screen appears; reified is what makes the as? F check possible at runtime.
     */
    private inline fun <reified F> current(): F? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as? F

    /** Starts MainActivity and opens the order history as the account tab's "My orders" row would. */
    private fun openMyOrders(): MyOrdersFragment {
        // The country and the saved address are stored before the activity is built, so the
        // screens created during setup can find them.
        getKoin().get<PreferenceStore>().putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Goes straight to the destination instead of tapping through the account tab.
        navController().navigate(R.id.myOrdersFragment)
        lateinit var screen: MyOrdersFragment
        // The predicate assigns screen in the same step that makes it true, so by the time waitFor
        // returns the lateinit is set.
        waitFor("the order history") { current<MyOrdersFragment>()?.also { screen = it } != null }
        return screen
    }

    private fun MyOrdersFragment.tap(orderId: Int, help: Boolean = false) {
        val list = requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.myOrdersRecyclerView)
        // Measuring and laying out at 1080×100000 makes the RecyclerView bind its rows; without a
        // layout, findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0); list.layout(0, 0, 1080, 100000)
        // indexOfFirst yields -1 for an id the adapter doesn't hold, so the !! fails at once when
        // the order isn't listed.
        val row = list.findViewHolderForAdapterPosition(myOrdersAdapter.orders.indexOfFirst { it.id == orderId })!!.itemView
        (if (help) row.requireViewById<View>(R.id.needHelpTextView) else row).performClick()
    }

    /** Returns to the history from the screen a tap opened, if it opened one. */
    private fun back(screen: MyOrdersFragment) {
        // Pops only when the tap actually left the history; popping while still on it would remove
        // the history itself.
        if (navController().currentDestination?.id != R.id.myOrdersFragment) navController().popBackStack()
        // The fixed count of 2 ties this helper to tests whose history holds exactly two orders.
        waitFor("the history again") { screen.isResumed && screen.myOrdersAdapter.orders.size == 2 }
    }

    @Test
    fun theHistoryListsTheServersOrdersAndPages() {
        // 21 orders is one more than the 20-order page the next assertion expects, so exactly one
        // order is left for the second page.
        val ids = placeOrders(21)
        val screen = openMyOrders()
        waitFor("the first page") { screen.myOrdersAdapter.orders.size == 20 }
        // Newest first, 20 a page, as the app asks.
        assertEquals(ids.reversed().take(20), screen.myOrdersAdapter.orders.map { it.id })
        // What the list's scroll listener calls near its end.
        screen.requireView().requireViewById<com.dallevik.core.component.InfiniteScrollingRecyclerView>(R.id.myOrdersRecyclerView).onLoadMoreListener!!.onLoadMore()
        waitFor("the second page") { screen.myOrdersAdapter.orders.size == 21 }
        // The one order on the second page is the oldest, ids.first(), so it is appended at the
        // end of the list.
        assertEquals(ids.first(), screen.myOrdersAdapter.orders.last().id)
        assertEquals(2, screen.viewModel.page)
    }

    @Test
    fun aGuestSeesTheSignInPlaceholder() {
        // No placeOrders call here, so nobody signs in.
        val screen = openMyOrders()
        waitFor("the placeholder") { screen.requireView().requireViewById<View>(R.id.skipLoginPlaceHolder).isVisible }
        assertEquals(0, screen.myOrdersAdapter.orders.size)
    }

    @Test
    fun aPendingOrderOpensTrackingAndADeliveredOneItsDetails() {
        // Destructuring gives the first-placed order to delivered and the second to pending; only
        // delivered gets status 150, so pending keeps the status it was placed with.
        val (delivered, pending) = placeOrders(2)
        server.setOrderStatus(delivered, 150)
        val screen = openMyOrders()
        waitFor("both orders") { screen.myOrdersAdapter.orders.size == 2 }
        screen.tap(pending)
        // For this row the test checks the view model's navigation value, not the nav controller:
        // an action to tracking with the pending order's id and true.
        assertEquals(ActionMyOrdersFragmentToTrackingFragment(pending, true), screen.viewModel.navigation.value)
        back(screen)
        // "Need help" asks for order help.
        screen.tap(delivered, help = true)
        // Only the action's orderId is compared, not the whole action.
        assertEquals(delivered, (screen.viewModel.navigation.value as ActionMyOrdersFragmentToZenleRoFragment).orderId)
        back(screen)
        screen.tap(delivered)
        waitFor("the order details") { navController().currentDestination?.id == R.id.orderDetailsFragment }
        // The details destination receives the tapped order's id as its orderId argument.
        assertEquals(delivered, navController().currentBackStackEntry!!.arguments!!.getInt("orderId"))
        lateinit var details: OrderDetailsFragment
        // Waits until the fragment has loaded its order, not just until it exists, before the
        // review button's visibility is asserted.
        waitFor("the delivered order") { current<OrderDetailsFragment>()?.also { details = it }?.order != null }
        assertEquals(true, details.requireView().requireViewById<View>(R.id.reviewBtn).isVisible)
    }

    /**
     * Shared setup of the rating tests: one order with status 150, then history, details, the
     * review button and the rating screen; returns the order's id with the rating fragment.
     */
    private fun openRating(): Pair<Int, RateOrderFragment> {
        // Destructuring a one-element list takes its only id.
        val (order) = placeOrders(1)
        server.setOrderStatus(order, 150)
        val screen = openMyOrders()
        waitFor("the order") { screen.myOrdersAdapter.orders.size == 1 }
        screen.tap(order)
        lateinit var details: OrderDetailsFragment
        waitFor("the delivered order") { current<OrderDetailsFragment>()?.also { details = it }?.order != null }
        details.requireView().requireViewById<View>(R.id.reviewBtn).performClick()
        lateinit var rating: RateOrderFragment
        waitFor("the rating screen") { current<RateOrderFragment>()?.also { rating = it } != null }
        return order to rating
    }

    @Test
    fun ratingAnOrderReachesTheServer() {
        val (order, screen) = openRating()
        screen.binding.storeRateBar.rating = 4f
        screen.binding.storeFeedbackET.setText("Fresh and quick")
        screen.binding.submitBtn.performClick()
        // Success shows up as another activity being started; peek leaves it queued so the next
        // line can take it with nextStartedActivity.
        waitFor("the thanks and the restart") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Reads the order back from the server, so the rating is known to be stored there and not
        // only shown.
        val stored = runBlocking { getKoin().get<OrderApi>().getOrderById(order) }
        assertEquals(true, stored.isRated())
    }

    @Test
    fun noStarsIsRefused() {
        val (order, screen) = openRating()
        // Left untouched, the store's bar sends no stars: the server refuses and the screen says why.
        screen.binding.submitBtn.performClick()
        // The refusal is detected through common.AlertDialogs.alertDialog, a dialog reference held
        // outside the fragment.
        waitFor("the refusal") { common.AlertDialogs.alertDialog?.isShowing == true }
        assertEquals(false, runBlocking { getKoin().get<OrderApi>().getOrderById(order) }.isRated())
        // Once touched, the rating listener lifts a bar taken down to no stars back to one.
        screen.binding.storeRateBar.rating = 3f
        screen.binding.storeRateBar.rating = 0f
        assertEquals(1f, screen.binding.storeRateBar.rating)
    }
}
