/*
 * Exercises the home tab of MainActivity for a user with a stored country and address. It covers
 * the first stores, paging on a drag, the review-prompt fallback, switching shop type, the sort
 * and filter sheet, resetting filters, opening a store, store search and the active-order pager.
 * openHome seeds the preferences, builds the activity, keeps its controller in a field and waits
 * for the first stores. chooseFreeDelivery and searchFor both start from openHome. The names and
 * counts asserted come from the replacement server behind serverRule.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import android.os.SystemClock
import android.view.MotionEvent
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import get.dukan.grocerydelivery.app.R
import address.AddressRepository
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import android.view.View
import android.widget.EditText
import android.widget.TextView
import adapter.StoreListAdapter
import app.adapters.TrackableOrderAdapter
import app.order.remote.OrderApi
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutProductNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import kotlinx.coroutines.runBlocking
import get.dukan.grocerydelivery.app.presentation.view.storeSearch.StoreSearchFragment
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.presentation.view.sortFilter.SortFilterDialogFragment
import preferences.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor

/** The home tab from MainActivity, against the replacement server, for an address in Salmiya. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class HomeTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    /**
     * Set by openHome; tests reading started intents must call openHome first.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun openHome(): HomeFragment {
        // The country of the selected address, as AddressUpdater stores it.
        getKoin().get<PreferenceStore>().putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // After setup the home screen is the nav host's primary fragment; the cast throws
        // otherwise.
        val home = navHost.childFragmentManager.primaryNavigationFragment as HomeFragment
        // A timeout is turned into an AssertionError. Its message and cause carry the view model's
        // error, so a server failure shows instead of a bare timeout.
        runCatching { waitFor("the stores near the address") { home.storeAdapter.stores.isNotEmpty() } }
            .onFailure { throw AssertionError("no stores; error: ${home.viewModel.error.value}", home.viewModel.error.value) }
        return home
    }

    @Test
    fun storesNearTheAddressComeFromTheServerForTheChosenType() {
        val home = openHome()
        assertEquals("Groceries", home.viewModel.selectedVertical?.name)
        assertEquals("Fresh Market Salmiya", home.storeAdapter.stores.first().name)
    }

    @Test
    fun draggingTowardsTheEndLoadsTheNextPage() {
        val home = openHome()
        // The first page holds exactly 20 stores.
        assertEquals(20, home.storeAdapter.stores.size)
        val list = home.binding.storesRecyclerView
        // Only a user's drag asks for more: press, move up, release.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)
            .forEachIndexed { i, (action, y) -> list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100f, y, 0)) }
        // More than 20 means a second page was appended, not that the list was replaced.
        waitFor("the second page") { home.storeAdapter.stores.size > 20 }
        // The view model's page counter moves to 2 after one extra load.
        assertEquals(2, home.viewModel.page)
        assertEquals("Ras Salmiya Mini Mart", home.storeAdapter.stores.last().name)
    }

    @Test
    fun aGuestIsAskedForAReviewAndWithoutTheReviewServiceGetsTheStorePage() {
        val home = openHome()
        // The prompt follows the stores by 1.5 s of real time; Play's review service is absent here, so the request fails.
        waitFor("the review prompt", tries = 300) { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val intent = shadowOf(controller.get()).nextStartedActivity
        // The fallback opens the store page for this app's own package name.
        assertEquals("market://details?id=" + home.requireContext().packageName, intent.dataString)
    }

    @Test
    fun changingTheTypeReloadsTheList() {
        val home = openHome()
        // first throws NoSuchElementException if no shop type is named Pharmacy; verticals.value!!
        // needs the types to have loaded.
        home.selectVertical(home.viewModel.verticals.value!!.first { it.name == "Pharmacy" })
        waitFor("the pharmacies") { home.storeAdapter.stores.isNotEmpty() }
        // Exactly one pharmacy, proving the grocery stores were replaced.
        assertEquals(listOf("City Pharmacy Hawalli"), home.storeAdapter.stores.map { it.name })
    }

    @Test
    fun theShopTypesRowShowsTheTypesOnArrival() {
        val home = openHome()
        // List equality also checks the order the row shows the types in.
        assertEquals(listOf("Groceries", "Pharmacy", "Bakery"), home.verticalsAdapter.items.map { it.name })
    }

    /** Chooses "Free delivery" in the sort and filter sheet, which no store near Salmiya offers. */
    private fun chooseFreeDelivery(home: HomeFragment) {
        home.binding.filterButton.performClick()
        // Assigned inside the waitFor lambda once the sheet and its model are found; read only
        // after the wait succeeds.
        lateinit var sheet: SortFilterDialogFragment
        waitFor("the sort and filter sheet") {
            // Searches both home's child fragments and its parent manager's, so the check does not
            // depend on which manager shows the sheet.
            val found = home.childFragmentManager.fragments.plus(home.parentFragmentManager.fragments)
                .filterIsInstance<SortFilterDialogFragment>().firstOrNull()
            found?.model?.let { sheet = found }
            // The wait needs the model too, not just the fragment, because the filter index below
            // is read from it.
            found?.model != null
        }
        val filters = sheet.requireView().requireViewById<RecyclerView>(R.id.filtersRecyclerView)
        // A fixed 1080 by 1920 layout makes the RecyclerView create view holders; without it
        // findViewHolderForAdapterPosition returns null.
        filters.measure(0, 0); filters.layout(0, 0, 1080, 1920)
        // indexOfFirst gives -1 if no filter has that description. The view holder lookup then
        // returns null and !! throws.
        val freeDelivery = sheet.model!!.filters.indexOfFirst { it.description == "Free delivery" }
        filters.findViewHolderForAdapterPosition(freeDelivery)!!.itemView.performClick()
        sheet.requireView().requireViewById<View>(R.id.applyButton).performClick()
        // Waits for the empty state, since no store near the address offers free delivery.
        waitFor("the empty state") { home.binding.emptyStoresLayout.root.isVisible }
    }

    @Test
    fun aFilterChosenInTheSortFilterSheetReloadsTheList() {
        val home = openHome()
        chooseFreeDelivery(home)
        // Exactly one filter is selected, and it is the one chosen.
        assertEquals(listOf("Free delivery"), home.viewModel.sortFilter!!.filters.filter { it.isSelected }.map { it.description })
        // itemCount 0 checks what the list shows, not only the view model's state.
        assertEquals(0, home.storeAdapter.itemCount)
    }

    @Test
    fun resetFiltersBringsTheStoresBackWithNoFilterSelected() {
        val home = openHome()
        chooseFreeDelivery(home)
        // The empty state's button resets the filters and reloads.
        home.binding.emptyStoresLayout.emptyStoresCallToActionButton.performClick()
        waitFor("the stores again") { home.storeAdapter.stores.isNotEmpty() }
        // No filter stays selected after the reset.
        assertEquals(0, home.viewModel.selectedFilterCount())
        assertEquals("Fresh Market Salmiya", home.storeAdapter.stores.first().name)
        // The empty layout is hidden once stores return.
        assert(!home.binding.emptyStoresLayout.root.isVisible)
    }

    @Test
    fun tappingAStoreOpensItsPage() {
        val home = openHome()
        val navController = home.findNavController()
        val list = home.binding.storesRecyclerView
        // Same fixed layout, so the first row has a view holder to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the store page") { navController.currentDestination?.id == R.id.storeDetailsFragment }
        // The store page receives the first store's id as the string "1".
        assertEquals("1", navController.currentBackStackEntry!!.arguments!!.getString("storeId"))
    }

    /** Types [text] into the store search opened from the home toolbar and waits out the debounce. */
    private fun searchFor(text: String): View {
        // openHome also sets controller, which the next line needs.
        openHome().binding.toolbar.searchImg.performClick()
        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The safe cast lets the wait keep trying while another fragment is still primary or the
        // view is not created.
        waitFor("the store search") { (navHost.childFragmentManager.primaryNavigationFragment as? StoreSearchFragment)?.view != null }
        val view = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        view.requireViewById<EditText>(R.id.searchET).setText(text)
        // The query waits a second of real time before it is searched.
        waitFor("the search result", tries = 400) {
            view.requireViewById<View>(R.id.emptyResultContainer).isVisible ||
                view.requireViewById<RecyclerView>(R.id.sectionedStoresRecyclerView).adapter!!.itemCount > 0
        }
        return view
    }

    @Test
    fun aSearchFindsAStoreByName() {
        val view = searchFor("Fresh Market")
        val adapter = view.requireViewById<RecyclerView>(R.id.sectionedStoresRecyclerView).adapter as StoreListAdapter
        // One store and one section, named by the store's type.
        assertEquals(listOf("Fresh Market Salmiya"), adapter.storesByPosition.values.map { it.name })
        assertEquals(listOf("Groceries"), adapter.sectionsByPosition.values.map { it.name })
        assert(!view.requireViewById<View>(R.id.emptyResultContainer).isVisible)
    }

    @Test
    fun aSearchWithoutResultsShowsTheEmptyState() {
        val view = searchFor("zzqx")
        assert(view.requireViewById<View>(R.id.emptyResultContainer).isVisible)
        // The search term is echoed in quotes in the empty-state message.
        assertEquals("No stores found for \"zzqx\"", view.requireViewById<TextView>(R.id.emptyResultTV).text.toString())
    }

    @Test
    fun anActiveOrderAppearsInThePager() {
        // Signs in and places an order through OrderApi before home opens, so the order already
        // exists when the tab fetches orders.
        val placed = runBlocking {
            TestNetwork.signIn(server)
            getKoin().get<OrderApi>().placeOrder(CheckoutRequestNew(storeId = 1, lat = null, lng = null, addressId = 1,
                products = listOf(CheckoutProductNew("p1007", "v1007b", 1, null, emptyList())), paymentMethodId = 1)).order
        }
        val home = openHome()
        // The orders are first fetched 1.5 s of real time after the tab resumes.
        waitFor("the active order", tries = 400) { home.binding.ordersStatusViewPager.isVisible }
        val orders = (home.binding.ordersStatusViewPager.adapter as TrackableOrderAdapter).orders
        // The pager holds only the order placed above, matched by id.
        assertEquals(listOf(placed.id), orders.map { it.orderId })
        assertEquals("Fresh Market Salmiya", orders.single().storeName)
    }
}
