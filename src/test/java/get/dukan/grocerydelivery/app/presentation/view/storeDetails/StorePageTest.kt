/*
 * Opens the store details screen under Robolectric against the test server, with the arguments the
 * home screen's store action builds. The tests check the page's text, favouriting, the aisles
 * dialog, the simple menu's add button, the other-store cart prompt and category navigation.
 * openStore polls until the store name is shown, so later lookups run against a bound page; menu
 * then waits for the child SimpleMenuFragment's product list. Cart state is read through
 * CartSource and favourites through FavoriteApi, so checks compare against what was stored rather
 * than only what is drawn.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeDetails

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import address.AddressRepository
import app.favorite.FavoriteApi
import app.home.ActionHomeFragmentToStoreDetailsFragment
import app.product.ProductListAdapter
import cart.CartSource
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.usecase.product.InsertProductUseCase
import get.dukan.grocerydelivery.app.domain.usecase.store.GetStoreDetailsUseCase
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.row
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.hallways.HallwaysDialogFragment
import hallway.adapter.HallwayAdapter
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import get.dukan.grocerydelivery.app.presentation.view.storeDetails.simplemenu.SimpleMenuFragment
import kotlinx.coroutines.Dispatchers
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

/** The store page opened from MainActivity's graph as the home screen opens it, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class StorePageTest {

    /**
     * JUnit applies this rule around each test, and server is read from it through the getter
     * below.
     */
    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server

    /** Starts MainActivity, opens the store page with the home action's arguments, waits for its details. */
    private fun openStore(storeId: String): StoreDetailsFragment {
        // The country and the address are stored before the activity is built, so the screens
        // created during setup find them.
        getKoin().get<PreferenceStore>().putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // Goes straight to the destination with the home action's arguments instead of tapping a
        // home row.
        navHost.navController.navigate(R.id.storeDetailsFragment, ActionHomeFragmentToStoreDetailsFragment(storeId).arguments)
        lateinit var page: StoreDetailsFragment
        waitFor("the store's details") {
            (navHost.childFragmentManager.primaryNavigationFragment as? StoreDetailsFragment)
                ?.also { page = it }?.view?.findViewById<TextView>(R.id.storeNameTV)?.text?.isNotEmpty() == true
        }
        return page
    }

    /**
     * Reduces each cart item to (storeId, productId), so assertions can compare the whole cart as
     * one list.
     */
    private fun cart() = runBlocking { getKoin().get<CartSource>().getCartItems().first() }.map { it.storeId to it.productId }

    @Test
    fun thePageShowsTheServersDetails() {
        val page = openStore("3")
        val view = page.requireView()
        assertEquals("Golden Bakery", view.requireViewById<TextView>(R.id.storeNameTV).text.toString())
        // The server's description, time and name land in emptyText, priceText and the simple
        // menu's title.
        assertEquals("Fresh bread and pastries every morning.", page.binding.emptyText.text.toString())
        assertEquals("20-30 min", page.binding.priceText.text.toString())
        assertEquals("Golden Bakery", page.binding.simpleMenuBinding.titleTextView.text.toString())
    }

    @Test
    fun favouritingAndUnfavouritingReachTheServer() {
        // Signs in before openStore so the page is built for a signed-in customer.
        TestNetwork.signIn(server)
        val page = openStore("1")
        // Reads the customer's favourite store ids from the server on each call.
        val favourites = { runBlocking { getKoin().get<FavoriteApi>().getFavorites(null, null) }.map { it.store.id } }
        // Only a guest's page hides the button.
        assertEquals(View.VISIBLE, page.binding.simpleMenuBinding.favoriteImg.visibility)
        // createdFromResId gives the drawable resource the icon currently shows.
        val icon = { shadowOf(page.binding.simpleMenuBinding.favoriteImg.drawable).createdFromResId }
        page.binding.simpleMenuBinding.favoriteImg.performClick()
        // The next tap reads the state the icon shows, so each step waits for the icon too.
        waitFor("the favourite on the server") { icon() == R.drawable.ic_favorite_selected && favourites() == listOf(1) }
        page.binding.simpleMenuBinding.favoriteImg.performClick()
        waitFor("the favourite removed on the server") { icon() == R.drawable.ic_favorite_un_selected && favourites().isEmpty() }
    }

    /** The store page's simple menu, once its products are listed. */
    private fun menu(page: StoreDetailsFragment): SimpleMenuFragment {
        lateinit var menu: SimpleMenuFragment
        waitFor("the menu's products") {
            (page.childFragmentManager.fragments.firstOrNull() as? SimpleMenuFragment)?.also { menu = it }
                ?.view?.findViewById<RecyclerView>(R.id.productsRecyclerView)?.adapter?.itemCount ?: 0 > 0
        }
        return menu
    }

    /** The simple menu's row of [name]: the list is laid out and the row's add button tapped. */
    private fun tapAdd(page: StoreDetailsFragment, name: String) {
        val menu = menu(page)
        val list = menu.requireView().requireViewById<RecyclerView>(R.id.productsRecyclerView)
        // Matches by name and viewType 20; indexOfFirst yields -1 when nothing matches, and the !!
        // lookup below then fails.
        val row = (list.adapter as ProductListAdapter).products.indexOfFirst { it.name == name && it.viewType == 20 }
        // A 20000-pixel-tall layout binds rows far down the menu, so the found row has a holder.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.requireViewById<View>(R.id.plusSingleBtn).performClick()
    }

    @Test
    fun theAislesIconOpensTheAislesAndAChoiceScrollsTheMenu() {
        val page = openStore("3")
        val menu = menu(page)
        menu.binding.hallwaysItem.performClick()
        // TestNetwork.screen is given the page's parent NavHostFragment to find the aisles dialog
        // in.
        val aisles = TestNetwork.screen<HallwaysDialogFragment>(page.parentFragment as NavHostFragment)
        val list = aisles.requireView().requireViewById<RecyclerView>(R.id.allHallwaysRecyclerView)
        assertEquals(listOf("Bread", "Pastries"), (list.adapter as HallwayAdapter).hallways.map { it.name })
        // Taps the second aisle, Pastries.
        list.row(1).performClick()
        // The menu is too short to bring the Pastries heading (row 2) to the top: it scrolls as far as it goes.
        waitFor("the menu scrolled past the Bread heading") { menu.verticalLayoutManager.findFirstVisibleItemPosition() > 0 }
    }

    @Test
    fun addingFromTheMenuPutsTheProductInTheCart() {
        tapAdd(openStore("3"), "Sourdough loaf")
        // Store 3's p3001 ends up as the only cart item.
        waitFor("the product in the cart") { cart() == listOf("3" to "p3001") }
    }

    @Test
    fun addingFromAnotherStoreAsksFirstAndClearsOnYes() {
        // Seeds the cart with a store-1 product through the same use cases the app uses, running
        // on Dispatchers.IO before any activity exists.
        runBlocking(Dispatchers.IO) {
            val details = getKoin().get<GetStoreDetailsUseCase>().fetchStoreDetails("1", "yes")
            val product = details.categories!!.flatMap { it.products }.first { it.id == "p1001" }
            val freshMarket = CartStore("1", "101", "Fresh Market Salmiya", "", "", "KWD", 3, "KW", "KWD", "Asia/Kuwait", "25-35 min", 3.0)
            getKoin().get<InsertProductUseCase>().insertProduct(product, 1, null, freshMarket)
        }
        assertEquals(listOf("1" to "p1001"), cart())
        tapAdd(openStore("3"), "Sourdough loaf")
        waitFor("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The title and message show the other-store prompt, which names the store currently in
        // the cart.
        assertEquals("Start a new order?", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Your cart holds items from Fresh Market Salmiya. Starting a new order clears it.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After yes, the store-1 item is gone and only store 3's product remains.
        waitFor("the cart holding only the new store's product") { cart() == listOf("3" to "p3001") }
    }

    @Test
    fun aStoresCategoriesAreListedAndATapOpensTheCategorysProducts() {
        val page = openStore("1")
        val list = page.requireView().requireViewById<RecyclerView>(R.id.storeCategoriesRecyclerView)
        waitFor("the categories") { (list.adapter?.itemCount ?: 0) > 0 }
        // The first category row is the one tapped, and its shown name is kept for the check
        // below.
        val row = list.row(0)
        val name = row.requireViewById<TextView>(R.id.categoryNameTV).text.toString()
        row.performClick()
        val navController = page.findNavController()
        waitFor("the category's products") { navController.currentDestination?.id == R.id.storeProductsFragment }
        // The products destination receives the tapped row's displayed name as its categoryName
        // argument.
        assertEquals(name, navController.currentBackStackEntry!!.arguments!!.getString("categoryName"))
    }
}
