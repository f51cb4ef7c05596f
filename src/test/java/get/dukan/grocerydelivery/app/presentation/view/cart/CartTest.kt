/*
 * Checks the cart screen of MainActivity against prices the test server computes for a cart stored
 * on the device. openCart seeds preferences, a saved address and milk in the local cart through
 * Koin, starts the activity, opens the cart destination and waits until the server's breakdown has
 * been drawn. The tests then read the rows and footer from the fragment's binding, click the views
 * a user would, and wait for the recomputed total. Checkout is followed either to the navigation
 * action the view model emits or to the sign-in activity a guest is sent to.
 */
package get.dukan.grocerydelivery.app.presentation.view.cart

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import address.AddressRepository
import cart.nav.ActionCartToCheckout
import cart.nav.PriceItemAdapter
import com.dallevik.core.enum_.ChoiceOption
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductAvailabilityStatus
import get.dukan.grocerydelivery.app.domain.model.store.ProductVariant
import get.dukan.grocerydelivery.app.domain.usecase.product.InsertProductUseCase
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.auth.AuthenticationActivity
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import get.dukan.grocerydelivery.app.presentation.view.promoCode.PromoCodeDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

/** The cart of Fresh Market Salmiya (minimum order KWD 3.000, delivery KWD 0.500) from MainActivity's graph, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class CartTest {

    /**
     * The rule gives each test its own server; signIn and the cart prices both use it.
     */
    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    /**
     * Assigned only in openCart, so every test must call openCart before touching activity or
     * navHost.
     */
    private lateinit var activity: MainActivity
    /**
     * The store the milk is added from; openCart passes it with each insert, together with the
     * quantity.
     */
    private val freshMarket = CartStore("1", "101", "Fresh Market Salmiya", "", "", "KWD", 3, "KW", "KWD", "Asia/Kuwait", "25-35 min", 3.0)
    /**
     * One 2 L variant at 1.0 and marked selected, so each bottle adds 1.000 to the cart.
     */
    private val milk = Product("p1005", "Fresh milk", null, 1.0, 1.0, null, null, null, null, 0, true, false,
        listOf(ProductVariant("v1005b", ChoiceOption.YES, "2 L", 1.0, 1.0, emptyList(), isSelected = true)), ProductAvailabilityStatus.AVAILABLE)

    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    /** Puts [litres] 2 L bottles of milk in the local cart, then opens the cart. */
    private fun openCart(litres: Int): CartFragment {
        // Country, address and cart rows are written before the activity is built, so the cart
        // finds them as soon as it loads.
        getKoin().get<PreferenceStore>().putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        // The insert runs to completion on IO first, so the cart already holds the rows when the
        // activity starts.
        runBlocking(Dispatchers.IO) { getKoin().get<InsertProductUseCase>().insertProduct(milk, litres, null, freshMarket) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost.navController.navigate(R.id.cartFragment2)
        lateinit var cart: CartFragment
        // Waits for both the checkout response and drawn price rows; a response alone does not
        // mean the adapter has items yet.
        waitFor("the server's price breakdown") {
            val found = navHost.childFragmentManager.primaryNavigationFragment as? CartFragment
            found?.let { cart = it }
            found?.checkoutResponse != null && priceRows(found).isNotEmpty()
        }
        return cart
    }

    /**
     * Each price row as its left label and right value, in adapter order.
     */
    private fun priceRows(cart: CartFragment) =
        (cart.binding.historyList.adapter as PriceItemAdapter).items.map { it.left.value to it.right.value }

    /**
     * The total is taken as the value of the last row; last() fails if there are no rows.
     */
    private fun total(cart: CartFragment) = priceRows(cart).last().second

    private fun signIn() = TestNetwork.signIn(server)

    @Test
    fun theCartShowsTheServersTotalsAndTheMinimumOrderState() {
        val cart = openCart(2)
        assertEquals("Fresh Market Salmiya", cart.binding.statusText.text.toString())
        assertEquals("Fresh milk", (cart.binding.itemList.adapter as CartItemCallbacks).products.single().name)
        assertEquals("KWD 2.500", total(cart))
        // Measuring and laying out the list at 1080 by 1920 makes it create holders, which the
        // position lookup needs.
        val prices = cart.binding.historyList.also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        assertEquals("KWD 2.500", prices.findViewHolderForAdapterPosition(prices.adapter!!.itemCount - 1)!!.itemView.requireViewById<TextView>(R.id.valueTV).text.toString())
        assert(cart.binding.footerLayout.isVisible) { "the minimum-order hint is hidden under the minimum" }
        // Two bottles at 1.000 plus the 0.500 delivery give 2.500, which is 0.500 short of the
        // 3.000 minimum.
        assertEquals("Add KD 0.500 to reach the minimum order", cart.binding.priceText.text.toString())
        // 2.500 out of 3.000 is 83.3%, shown as 83.
        assertEquals(83, cart.binding.levelIndicator.progress)
        // One more bottle through the row's plus: KWD 3.000 reaches the minimum.
        val list = cart.binding.itemList
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.plusImg).performClick()
        // Three bottles give 3.000 plus 0.500 delivery, so 3.500, which reaches the minimum and
        // hides the hint.
        waitFor("the new total") { total(cart) == "KWD 3.500" }
        assert(!cart.binding.footerLayout.isVisible) { "the minimum-order hint stays over the minimum" }
        // The plus click reaches the view model's cart rows, not only the price shown.
        assertEquals(3, cart.viewModel.cartProducts.value!!.single().quantity)
    }

    @Test
    fun aValidPromoCodeLowersTheTotalAndARefusedOneShowsTheServersMessage() {
        // Signs in before the cart opens, so checkout later goes on instead of to sign-in.
        signIn()
        // Six bottles give 6.000 plus 0.500 delivery, so 6.500 before any code.
        val cart = openCart(6)
        assertEquals("KWD 6.500", total(cart))
        cart.binding.headerLayout.performClick()
        lateinit var dialog: PromoCodeDialogFragment
        // The dialog is found among the nav host's children and kept only once its list shows the
        // store's codes.
        waitFor("the store's active codes") {
            val found = navHost.childFragmentManager.fragments.filterIsInstance<PromoCodeDialogFragment>().firstOrNull()
            found?.let { dialog = it }
            (found?.view?.requireViewById<RecyclerView>(R.id.recyclerPromoCodes)?.adapter?.itemCount ?: 0) > 0
        }
        val view = dialog.requireView()
        assertEquals(listOf("WELCOME10", "FREEDEL", "SAVE2"), dialog.binding.recyclerPromoCodes.let { list ->
            (list.adapter as promocode2.PromoCodeAdapter).promoCodes.map { it.promoCode } })
        // An expired code is refused inside the dialog with the server's message, and the total
        // does not change.
        view.requireViewById<EditText>(R.id.promoCodeET).setText("SUMMER23")
        view.requireViewById<View>(R.id.applyPromoCodeTV).performClick()
        val error = view.requireViewById<TextView>(R.id.errorMessageTV)
        waitFor("the refusal") { error.isVisible }
        assertEquals("SUMMER23 has expired", error.text.toString())
        // The code is typed in lower case, yet the subtitle and discount row name WELCOME10, so
        // the lower-case entry is accepted.
        view.requireViewById<EditText>(R.id.promoCodeET).setText("welcome10")
        view.requireViewById<View>(R.id.applyPromoCodeTV).performClick()
        // 6.500 less the 0.600 discount row gives 5.900.
        waitFor("the discounted total") { total(cart) == "KWD 5.900" }
        assertEquals("WELCOME10", cart.binding.subtitleText.text.toString())
        assert(priceRows(cart).contains("Discount (WELCOME10)" to "-KWD 0.600"))
        // A signed-in user's checkout asks for the checkout screen with the priced request.
        cart.binding.secondaryButton.performClick()
        // For a signed-in user, checkout only posts an action to the view model; the action
        // carries the priced request with the applied code's id.
        val action = cart.viewModel.navigation.value as ActionCartToCheckout
        assertEquals(1, action.checkoutRequest.promoCodeId)
        // Looks the action id up on the cart node of the graph to check that it leads to the
        // checkout screen.
        assertEquals(R.id.checkoutFragment, navHost.navController.graph.findNode(R.id.cartFragment2)!!.getAction(action.actionId)!!.destinationId)
        // Back on the cart, removing the code prices it without it again.
        navHost.navController.popBackStack()
        waitFor("the cart again") { cart.isResumed }
        cart.binding.totalText.performClick()
        // The total goes back to 6.500 once the code is removed.
        waitFor("the full total") { total(cart) == "KWD 6.500" }
    }

    @Test
    fun aGuestsCheckoutGoesThroughSignIn() {
        // Without a sign-in, four bottles total 4.500, which is over the minimum, so checkout
        // starts AuthenticationActivity for a result.
        val cart = openCart(4)
        cart.binding.secondaryButton.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthenticationActivity::class.java.name, started.intent.component!!.className)
    }
}
