/*
 * Tests the product details screen under Robolectric against the test server. openSalad starts
 * MainActivity, navigates to the product destination with a product id and a CartStore, and waits
 * until the product's name is shown. The tests pick a variant and options through the screen's
 * nested RecyclerViews and tap add to cart. They then read the result from the Koin
 * StoreRepository, taking getRecentSearches as the cart's lines and getCartStore as the store the
 * cart belongs to. The second test first seeds a cart for another store id, so adding raises a
 * confirmation dialog.
 */
package get.dukan.grocerydelivery.app.presentation.view.productDetailsNew

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import address.AddressRepository
import app.store.StoreRepository
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import kotlinx.coroutines.flow.first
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
import org.robolectric.shadows.ShadowDialog
import preferences.PreferenceStore
import java.time.Duration

/** The product sheet from MainActivity's graph: "Build your salad" of Fresh Market Salmiya, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ProductDetailsTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    /**
     * Passed as the navigation argument; its storeId "1" is what getCartStore should hold after an
     * add, and the second test copies it with a different id.
     */
    private val freshMarket = CartStore("1", "101", "Fresh Market Salmiya", "", "", "KWD", 3, "KW", "KWD", "Asia/Kuwait", "25-35 min", 3.0)
    /**
     * A getter, so the repository is fetched from Koin at each use rather than when the test class
     * is built.
     */
    private val repository get() = getKoin().get<StoreRepository>()

    private fun openSalad(): ProductDetailsNewFragment {
        getKoin().get<PreferenceStore>().putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navHost.navController.navigate(R.id.productDetailsNewFragment, bundleOf("productId" to "p1008", "cartStore" to freshMarket))
        lateinit var sheet: ProductDetailsNewFragment
        waitFor("the product") {
            val found = navHost.childFragmentManager.fragments.filterIsInstance<ProductDetailsNewFragment>().firstOrNull()
            // sheet is assigned only once the name text is non-empty, so the returned fragment has
            // bound its product; run returns true to complete the && chain.
            found?.view?.requireViewById<TextView>(R.id.nameTextView)?.text?.isNotEmpty() == true && run { sheet = found; true }
        }
        return sheet
    }

    /** Lays the list out and taps the row at [position]. */
    private fun tap(list: RecyclerView, position: Int, id: Int = 0) {
        // Measuring and a 1080×5000 layout make the list bind its rows. An id of 0 means the row
        // itself is tapped; any other id taps that child of the row.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == 0) row else row.requireViewById<View>(id)).performClick()
        // Runs the main-looper work the click posted, so the next lookup sees the updated UI.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The choices come out as variant v1008a, option o12 with quantity 1 in group g1, and o21 with
     * quantity 2 in group g2, which is what the first test asserts.
     */
    private fun chooseRegularWithCaesarAndTwoFeta(view: View) {
        tap(view.requireViewById(R.id.variantsRecyclerView), 1)
        val groups = view.requireViewById<RecyclerView>(R.id.optionGroupsRecyclerView)
        // The groups list needs its own layout before its rows, and the option lists inside them,
        // can be fetched.
        groups.measure(0, 0); groups.layout(0, 0, 1080, 5000)
        val dressing = groups.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<RecyclerView>(R.id.optionsRecyclerView)
        val toppings = groups.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<RecyclerView>(R.id.optionsRecyclerView)
        tap(dressing, 1)
        tap(toppings, 0, R.id.plusButton)
        tap(toppings, 0, R.id.plusButton)
    }

    @Test
    fun theChosenVariantAndOptionsGoIntoTheCart() {
        val view = openSalad().requireView()
        assertEquals("Build your salad", view.requireViewById<TextView>(R.id.nameTextView).text.toString())
        // Without a size and the required dressing nothing is added.
        view.requireViewById<View>(R.id.addToCartButton).performClick()
        tap(view.requireViewById(R.id.variantsRecyclerView), 1)
        // The second refused attempt has a size but no dressing.
        view.requireViewById<View>(R.id.addToCartButton).performClick()
        // Nothing should happen here, so there is no state to poll for; the sleep and the idling
        // give any background insert time to land before the empty-cart check.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(emptyList<Any>(), runBlocking { repository.getRecentSearches().first() })
        chooseRegularWithCaesarAndTwoFeta(view)
        view.requireViewById<View>(R.id.addNoteTextView).performClick()
        // The note dialog is the latest one Robolectric recorded; filling it and tapping OK copies
        // the note onto the screen.
        val note = ShadowDialog.getLatestDialog()
        note.findViewById<EditText>(R.id.specialRequestEditText)!!.setText("No onions")
        note.findViewById<View>(R.id.okButton)!!.performClick()
        assertEquals("No onions", view.requireViewById<TextView>(R.id.specialMessageTextView).text.toString())
        view.requireViewById<View>(R.id.plusImageView).performClick()
        assertEquals("2", view.requireViewById<TextView>(R.id.quantityTextView).text.toString())
        view.requireViewById<View>(R.id.addToCartButton).performClick()
        waitFor("the cart line") { runBlocking { repository.getRecentSearches().first() }.isNotEmpty() }
        val line = runBlocking { repository.getRecentSearches().first() }.single()
        assertEquals(Triple("v1008a", 2, "No onions"), Triple(line.variantId, line.quantity, line.specialRequest))
        assertEquals(listOf("g1" to listOf("o12" to 1), "g2" to listOf("o21" to 2)),
            line.optionGroups.map { g -> g.optionGroupId to g.options.map { it.optionId to it.quantity } })
        // 2 × (1.5 + 0.2 + 2 × 0.3) = 2 × 2.3 = 4.6, compared with a 1e-9 tolerance because the
        // total is a Double.
        assertEquals(2 * (1.5 + 0.2 + 2 * 0.3), line.totalPrice, 1e-9)
        assertEquals("1", repository.getCartStore()?.storeId)
    }

    @Test
    fun anotherStoresCartIsClearedOnlyAfterYes() {
        // Seeds the cart as belonging to store "4" before the screen opens.
        repository.setCartStore(freshMarket.copy(storeId = "4", storeName = "Corner Shop"))
        val view = openSalad().requireView()
        chooseRegularWithCaesarAndTwoFeta(view)
        view.requireViewById<View>(R.id.addToCartButton).performClick()
        waitFor("the prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // While the prompt is open the cart still belongs to store "4", so nothing is cleared
        // before the answer.
        assertEquals("4", repository.getCartStore()?.storeId)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the new cart") { repository.getCartStore()?.storeId == "1" }
        // After the positive button the cart holds only the newly added variant.
        assertEquals(listOf("v1008a"), runBlocking { repository.getRecentSearches().first() }.map { it.variantId })
    }
}
