/*
 * Opens a store category's product screen under Robolectric against the test server, with the same
 * arguments the store page's category action builds. The tests check the rendered rows, the
 * sub-category chips, the search navigation and adding to the local cart. openCategory fetches the
 * store details through GetStoreDetailsUseCase first, because the action needs both the category
 * object and the store's productsPerRow. rows forces a layout and returns the attached children,
 * so assertions see only the rows that a 1000×5000 layout fits.
 */
package get.dukan.grocerydelivery.app.presentation.view.products

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.store.ui.ActionStoreDetailsFragmentToStoreProductsFragment
import cart.CartSource
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.usecase.store.GetStoreDetailsUseCase
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import get.dukan.grocerydelivery.app.presentation.view.productSearch.ProductSearchFragment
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

/** A store category's products from MainActivity's graph, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ProductsTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server

    /**
     * Set by openCategory and read afterwards by the search check.
     */
    private lateinit var navHost: NavHostFragment

    private val freshMarket = CartStore("1", "101", "Fresh Market Salmiya", "", "", "KWD", 3, "KW", "KWD", "Asia/Kuwait", "25-35 min", 3.0)

    /** Opens the store's "Fruits & Vegetables" with the arguments the store page's category tap carries. */
    private fun openCategory(productsPerRow: Int? = null): RecyclerView {
        val details = runBlocking { getKoin().get<GetStoreDetailsUseCase>().fetchStoreDetails("1", "yes") }
        val category = details.categories!!.first { it.id == "c11" }
        // A null productsPerRow falls back to the server's value; passing 1 overrides it for the
        // list-layout test.
        val action = ActionStoreDetailsFragmentToStoreProductsFragment(category.id, category.name, category, freshMarket, productsPerRow ?: details.productsPerRow)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navHost.navController.navigate(R.id.storeProductsFragment, action.arguments)
        waitFor("the products screen") { navHost.childFragmentManager.primaryNavigationFragment is ProductsFragment }
        // Safe to cast only because the poll above has just seen a ProductsFragment as the primary
        // fragment.
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as ProductsFragment
        assertEquals("Fruits & Vegetables", fragment.requireView().requireViewById<TextView>(R.id.toolbarTitle).text.toString())
        val list = fragment.binding.productsRecyclerView
        // A non-zero itemCount only means the adapter has data; the row views are created later by
        // the layout in rows.
        waitFor("the products") { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    private fun rows(list: RecyclerView): List<View> {
        // Runs pending main-looper work so the adapter's latest data is in place before measuring.
        shadowOf(Looper.getMainLooper()).idle()
        // The width is EXACTLY 1000 so grid cells get a real width; a height spec of 0 is
        // UNSPECIFIED.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Headings are plain TextViews and are read directly. Product rows are read through a child
     * id, which differs between the grid and list layouts: productDescriptionTV by default,
     * productTitleTV for one per row.
     */
    private fun text(row: View, id: Int = R.id.productDescriptionTV) = (row as? TextView ?: row.requireViewById(id)).text.toString()

    @Test
    fun categoryShowsItsProductsUnderTheirSubCategories() {
        val list = openCategory()
        // Headings and products share one list: two sub-categories with two products each.
        assertEquals(listOf("Fruits", "Bananas", "Red apples", "Vegetables", "Tomatoes", "Cucumbers"), rows(list).map(::text))
        val chips = list.rootView.requireViewById<RecyclerView>(R.id.subCategoryRecyclerView).adapter!!
        assertEquals(2, chips.itemCount)
        // The search icon opens the product search inside this category.
        list.rootView.requireViewById<View>(R.id.searchImg).performClick()
        waitFor("the product search") { navHost.childFragmentManager.primaryNavigationFragment is ProductSearchFragment }
        // The search receives this category's id as its categoryId argument.
        assertEquals("c11", navHost.navController.currentBackStackEntry?.arguments?.getString("categoryId"))
    }

    @Test
    fun oneProductPerRowShowsTheCategoryAsAList() {
        val list = openCategory(productsPerRow = 1)
        assertEquals(listOf("Fruits", "Bananas", "Red apples", "Vegetables", "Tomatoes", "Cucumbers"), rows(list).map { text(it, R.id.productTitleTV) })
    }

    @Test
    fun addingAProductPutsItInTheLocalCart() {
        val list = openCategory()
        // A single tap on the row's add button puts quantity 1 in the cart.
        rows(list).first { text(it) == "Red apples" }.requireViewById<View>(R.id.plusImgSingle).performClick()
        val cart = getKoin().get<CartSource>()
        waitFor("the cart item") { runBlocking { cart.getCartItems().first() }.isNotEmpty() }
        val items = runBlocking { cart.getCartItems().first() }
        assertEquals(listOf("p1002" to 1), items.map { it.productId to it.quantity })
        waitFor("the cart bar") { list.rootView.requireViewById<TextView>(R.id.cartSnakeBarCountTV).text.toString() == "1" }
        // KD 0.950 of the store's KD 3.000 minimum: the hint asks for the rest.
        waitFor("the minimum-order hint") { list.rootView.requireViewById<TextView>(R.id.minimumAmountTV).text.toString() == "Add KD 2.050 to reach the minimum order" }
    }
}
