/*
 * Drives the store rating, opening hours and product search screens inside a real MainActivity
 * under Robolectric, with the network served by TestNetwork's rule. setUp builds the activity
 * before each test and keeps its NavHostFragment. Each test then jumps straight to its destination
 * with start, which navigates and then polls through waitFor until the new primary fragment has a
 * view. Assertions read what a user would see, so texts and the product search test lay out
 * RecyclerViews by hand to make their rows exist before reading them.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeDetails

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.store.ui.ActionStoreDetailsFragmentToStoreOpeningHoursDialogFragment
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.usecase.store.GetStoreDetailsUseCase
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import get.dukan.grocerydelivery.app.presentation.view.productSearch.ProductSearchFragment
import get.dukan.grocerydelivery.app.presentation.view.storeRating.StoreRatingFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor

/**
 * The store's screens on nav_graph_main, from MainActivity, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class StoreTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    private lateinit var navHost: NavHostFragment

    @Before
    fun setUp() {
        // setup() takes the activity through create, start and resume, so the nav host fragment is
        // attached and can be looked up by id.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    }

    /** Opens [destination] of the main graph with [args], as the screen before it would. */
    private fun start(destination: Int, args: Bundle) {
        navHost.navController.navigate(destination, args)
        // Navigation commits fragments asynchronously, so the screen is only usable once the
        // primary navigation fragment has inflated its view.
        waitFor("the screen") { navHost.childFragmentManager.primaryNavigationFragment?.view != null }
    }

    private val fragments: List<Fragment> get() = navHost.childFragmentManager.fragments
    /**
     * This throws if no destination is showing; callers use it only after start has waited for
     * one.
     */
    private val current: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!

    private fun texts(list: RecyclerView): List<String> {
        // Robolectric runs no layout pass here by itself, so measuring and laying out into a 1000
        // by 5000 box makes the RecyclerView bind its rows as children.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            // A row that is itself a TextView gives its text; any other row is read as name,
            // rating and comment joined by |, so a review row becomes a string like
            // name|★★★★|comment.
            if (row is TextView) row.text.toString()
            else listOf(R.id.customerNameTV, R.id.ratingTV, R.id.commentTV).joinToString("|") { row.requireViewById<TextView>(it).text.toString() }
        }
    }

    @Test
    fun ratingsShowTheServersReviews() {
        start(R.id.storeRatingFragment, bundleOf("storeId" to 1))
        // Two reviews are expected for store 1; waiting on the adapter count ensures the list has
        // been filled before it is read.
        waitFor("the ratings") { (current as? StoreRatingFragment)?.adapter?.itemCount == 2 }
        val list = current.requireView().requireViewById<RecyclerView>(R.id.ratingsRecyclerView)
        assertEquals(listOf("Khaled S.|★★★★|Good, one item missing.", "Mona H.|★★★★★|Fast and fresh."), texts(list))
    }

    @Test
    fun openingHoursShowTheServersSlots() {
        // The hours come from the use case directly, blocking the test thread, because the dialog
        // takes them as arguments instead of loading them.
        val details = runBlocking { getKoin().get<GetStoreDetailsUseCase>().fetchStoreDetails("2", "yes") }
        start(R.id.storeRatingFragment, bundleOf("storeId" to 2))
        // The store page's action carries the hours; from here its destination is reached by id.
        val action = ActionStoreDetailsFragmentToStoreOpeningHoursDialogFragment(details.storeSchedule.slots.toTypedArray())
        // Navigating by the dialog's destination id with the action's arguments passes what the
        // store page would send, without opening the store page.
        navHost.navController.navigate(R.id.storeOpeningHoursDialogFragment, action.arguments)
        // The dialog sits in the same child fragment manager, so it is found by type once its view
        // exists.
        waitFor("the opening hours") { fragments.any { it is DialogFragment && it.view != null } }
        val dialog = fragments.first { it is DialogFragment }
        val rows = texts(dialog.requireView().requireViewById(R.id.recyclerStoreOpeningHours))
        // Seven rows are expected, the first being Monday's slot.
        assertEquals(7, rows.size)
        assertEquals("Monday: 08:00 - 22:00", rows[0])
    }

    /**
     * Passed as the cartStore argument, so the search screen has its store without loading one.
     */
    private val freshMarket = CartStore("1", "101", "Fresh Market Salmiya", "", "", "KWD", 3, "KW", "KWD", "Asia/Kuwait", "25-35 min", 3.0)

    /** Opens the store's product search and types [query] into it; the search runs after the debounce. */
    private fun search(query: String): View {
        start(R.id.productSearchFragment, bundleOf("categoryId" to null, "cartStore" to freshMarket))
        waitFor("the search screen") { (current as? ProductSearchFragment)?.view != null }
        val view = current.requireView()
        // Setting the text fires the field's watchers as typing would; results arrive later, so
        // callers wait on the list or on the empty state.
        view.requireViewById<EditText>(R.id.searchET).setText(query)
        return view
    }

    @Test
    fun productSearchShowsTheStoresMatches() {
        val view = search("banana")
        val list = view.requireViewById<RecyclerView>(R.id.recyclerSearchProducts)
        // Polling the adapter count covers the debounce delay and the server round trip.
        waitFor("the results") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        assertEquals(listOf("Bananas"), (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.productTitleTV).text.toString() })
        // With matches, the empty-state container stays hidden.
        assertEquals(View.GONE, view.requireViewById<View>(R.id.emptySearchContainer).visibility)
    }

    @Test
    fun productSearchWithoutMatchesSaysSo() {
        val view = search("pineapple")
        val empty = view.requireViewById<View>(R.id.emptySearchContainer)
        // A query with no matches shows the empty container, and its message quotes the query.
        waitFor("the empty state") { empty.visibility == View.VISIBLE }
        assertEquals("No products found for \"pineapple\"", view.requireViewById<TextView>(R.id.noResultsTV).text.toString())
    }
}
