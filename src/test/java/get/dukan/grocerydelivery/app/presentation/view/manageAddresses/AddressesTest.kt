/*
 * Tests a signed-in user's saved addresses from MainActivity. It covers choosing one in the
 * addresses sheet, deleting and editing in the manage-addresses screen, adding one through the
 * form, and required-field validation. openHome signs in, stores the country and a selected
 * address, builds the activity and keeps its nav host in a field used by screen() and by
 * navigation. savedOnServer reads the server's list through the repository on each access.
 * openForm and field find the form's field view holders by label.
 */
package get.dukan.grocerydelivery.app.presentation.view.manageAddresses

import address.AddressRepository
import addressedit.AddressFieldAdapter
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.location.view.ActionMapFragment2ToAddEditAddressFragment
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.row
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.address.AddEditAddressFragment
import get.dukan.grocerydelivery.app.presentation.view.main.HomeFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import get.dukan.grocerydelivery.app.presentation.view.myAddresses.MyAddressesDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceStore
import java.time.Duration

/** Sara's saved addresses from MainActivity, against the replacement server (she has "Home" in Salmiya). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AddressesTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    /**
     * Set by openHome; screen() and direct navigation both need it.
     */
    private lateinit var navHost: NavHostFragment
    /**
     * Fetched from Koin on each access rather than held.
     */
    private val repository get() = getKoin().get<AddressRepository>()

    /** Signed in as Sara, delivering to [address], on the home tab once its stores are there. */
    private fun openHome(address: Address): HomeFragment {
        // Sign-in happens before the activity is built, so the screens start signed in.
        TestNetwork.signIn(server)
        getKoin().get<PreferenceStore>().putString("country", "KW")
        repository.saveAddress(address)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val home = navHost.childFragmentManager.primaryNavigationFragment as HomeFragment
        waitFor("the stores") { home.storeAdapter.stores.isNotEmpty() }
        return home
    }

    /**
     * Passes the reified type to TestNetwork.screen along with the stored nav host.
     */
    private inline fun <reified F : Fragment> screen(): F = TestNetwork.screen(navHost)

    /**
     * Each read is a blocking call to the server; !! fails the test if the repository returns
     * null.
     */
    private val savedOnServer get() = runBlocking { repository.getAddresses(null, null)!! }

    @Test
    fun choosingASavedAddressInTheSheetChangesTheHeaderAndReloadsTheStores() {
        // An address with no id, so the header can only show its area.
        val home = openHome(Address(lat = 29.3759, lng = 47.9774, area = "Sharq"))
        val header = home.binding.toolbar.toolbarSubTitle
        assertEquals("Sharq", header.text.toString())
        header.performClick()
        val list = screen<MyAddressesDialogFragment>().requireView().requireViewById<RecyclerView>(R.id.recyclerAddress)
        // The user has exactly one saved address on the server.
        waitFor("the saved addresses") { list.adapter!!.itemCount == 1 }
        // Emptying the adapter's list means the next wait passes only once the reload has refilled
        // it.
        home.storeAdapter.stores.clear()
        list.row(0).performClick()
        waitFor("the stores near Home") { home.storeAdapter.stores.isNotEmpty() }
        // After the choice, the header shows the saved name with its area in parentheses.
        assertEquals("Home (Salmiya)", header.text.toString())
        // The selected address is now the server's saved one, with id 1.
        assertEquals(1, repository.getSelectedAddress()!!.id)
        assertEquals("Fresh Market Salmiya", home.storeAdapter.stores.first().name)
    }

    @Test
    fun deletingAnAddressRemovesItOnTheServer() {
        openHome(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        navHost.navController.navigate(R.id.manageAddressesFragment)
        val view = screen<ManageAddressesFragment>().requireView()
        val list = view.requireViewById<RecyclerView>(R.id.addressesRecyclerView)
        waitFor("the saved addresses") { list.adapter!!.itemCount == 1 }
        // The delete icon inside the first row.
        list.row(0).requireViewById<View>(R.id.deleteImg).performClick()
        waitFor("the empty list") { view.requireViewById<View>(R.id.noAddressContainer).isVisible }
        // The server's list is empty, not just the screen's.
        assertEquals(emptyList<Address>(), savedOnServer)
    }

    @Test
    fun editingAnAddressUpdatesItOnTheServer() {
        openHome(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        navHost.navController.navigate(R.id.manageAddressesFragment)
        val list = screen<ManageAddressesFragment>().requireView().requireViewById<RecyclerView>(R.id.addressesRecyclerView)
        waitFor("the saved addresses") { list.adapter!!.itemCount == 1 }
        list.row(0).requireViewById<View>(R.id.editImg).performClick()
        val form = screen<AddEditAddressFragment>()
        // The form's fields load asynchronously from the saved address.
        waitFor("the saved fields") { form.structureAdapter.addressFields.isNotEmpty() }
        form.field("Building").binding.editText.setText("15")
        form.requireView().requireViewById<View>(R.id.saveAddressBtn).performClick()
        // The server's description is built from the fields, so it must now contain the new
        // building number.
        waitFor("the edit on the server") { savedOnServer.single().description!!.contains("Building 15") }
        // Editing the building keeps the saved name.
        assertEquals("Home", savedOnServer.single().addressName)
    }

    /** The form for a point picked on the map in Salmiya; the fields come from Kuwait's configuration. */
    private fun openForm(): AddEditAddressFragment {
        openHome(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        // A picked point with no id and with area, block and street filled, as a map pick would
        // supply.
        val picked = Address(lat = 29.3339, lng = 48.0761, countryName = "Kuwait", area = "Salmiya", block = "10", street = "Salem Al Mubarak St")
        // The directions class builds the argument bundle the form expects.
        navHost.navController.navigate(R.id.addEditAddressFragment, ActionMapFragment2ToAddEditAddressFragment(picked, false).arguments)
        val form = screen<AddEditAddressFragment>()
        waitFor("the address fields") { form.structureAdapter.addressFields.isNotEmpty() }
        return form
    }

    private fun AddEditAddressFragment.field(label: String): AddressFieldAdapter.AddressFieldViewHolder {
        val list = requireView().requireViewById<RecyclerView>(R.id.recyclerAddress)
        // Called for its effect on the list; its return value is unused.
        list.row(0)
        // indexOfFirst gives -1 for an unknown label; the lookup then returns null and the cast
        // throws NullPointerException.
        val position = structureAdapter.addressFields.indexOfFirst { it.label == label }
        return list.findViewHolderForAdapterPosition(position) as AddressFieldAdapter.AddressFieldViewHolder
    }

    @Test
    fun addingAnAddressCreatesItOnTheServerWithTheCountrysFields() {
        val form = openForm()
        // Area is prefilled from the picked address.
        assertEquals("Salmiya", form.field("Area").binding.editText.text.toString())
        form.field("Building").binding.editText.setText("14")
        form.field("Apartment number").binding.editText.setText("2")
        form.requireView().requireViewById<EditText>(R.id.addressNameET).setText("Parents")
        form.requireView().requireViewById<View>(R.id.saveAddressBtn).performClick()
        // Two entries: the existing saved address plus the new one.
        waitFor("the new address on the server") { savedOnServer.size == 2 }
        val added = savedOnServer.last()
        assertEquals("Parents", added.addressName)
        // The type the server recorded for the new address.
        assertEquals("Apartment", added.addressType)
        // The description joins the filled fields in form order, separated by a comma and a space.
        assertEquals("Salmiya, Block 10, Salem Al Mubarak St, Building 14, Apartment number 2", added.description)
    }

    @Test
    fun savingWithARequiredFieldEmptyShowsItsErrorAndSendsNothing() {
        val form = openForm()
        form.field("Apartment number").binding.editText.setText("2")
        form.requireView().requireViewById<View>(R.id.saveAddressBtn).performClick()
        // A fixed 500 ms of looper time rather than waitFor, because the test checks that
        // something did not happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val building = form.field("Building").binding.errorTV
        assertTrue(building.isVisible)
        assertEquals("Building is required", building.text.toString())
        // Only the existing address with id 1 remains, so nothing was sent.
        assertEquals(listOf(1), savedOnServer.map { it.id })
    }
}
