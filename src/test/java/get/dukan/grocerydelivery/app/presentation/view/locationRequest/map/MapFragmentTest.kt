/*
 * Tests the map picker reached through Skip on LocationRequestActivity. Confirming a camera
 * position must store the geocoded area and start MainActivity. Typing a place name must list a
 * suggestion that moves the map when chosen. An empty search must send no request. openMap builds
 * the activity and keeps its controller in a field that confirm later reads, so each test must
 * call openMap first.
 */
package get.dukan.grocerydelivery.app.presentation.view.locationRequest.map

import address.AddressRepository
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.view.locationRequest.LocationRequestActivity
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.time.Duration

/** The map picker as the first run reaches it: Skip on the location request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MapFragmentTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    /**
     * Set by openMap; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<LocationRequestActivity>

    private fun openMap(): MapFragment {
        controller = Robolectric.buildActivity(LocationRequestActivity::class.java).setup()
        controller.get().requireViewById<Button>(R.id.skipBtn).performClick()
        // Two rounds let the Skip navigation settle before the nav host is read.
        idle(2)
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.sectionMain) as NavHostFragment
        // The cast throws if the current screen is not the map.
        return host.childFragmentManager.primaryNavigationFragment as MapFragment
    }

    /**
     * Each round is 100 ms on the looper clock plus 20 ms of real time.
     */
    private fun idle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** Confirms the map's point; returns the delivery address stored once the main screen starts. */
    private fun confirm(map: MapFragment): Address {
        val confirm = map.requireView().requireViewById<Button>(R.id.confirmLocationBtn)
        // The screen enables confirm 1.5 s after the map is ready.
        for (i in 0 until 60) if (!confirm.isEnabled) idle(1).also { Thread.sleep(50) }
        confirm.performClick()
        var started: Intent? = null
        // Polls up to 100 rounds and stops idling once an intent has been seen; the intent is
        // removed from the shadow as it is read.
        for (i in 0 until 100) if (started == null) idle(1).also { started = shadowOf(controller.get()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, started?.component?.className)
        // !! fails the test if confirming stored no address.
        return getKoin().get<AddressRepository>().getSelectedAddress()!!
    }

    @Test
    fun confirmingAPickedPointStoresItsAddressAndOpensTheMainScreen() {
        val map = openMap()
        // googleMap!! needs the map to be ready. Moving the camera directly stands in for a user's
        // pan, and the confirm helper then uses its target.
        map.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(29.3759, 47.9774), 16f))
        val stored = confirm(map)
        assertEquals(29.3759, stored.lat!!, 1e-6)
        // The area is what the replacement server returns for that camera position.
        assertEquals("Sharq", stored.area)
    }

    @Test
    fun aTypedPlaceIsListedAndATapMovesTheMapThereForConfirming() {
        val map = openMap()
        val field = map.requireView().requireViewById<AppCompatAutoCompleteTextView>(R.id.searchView)
        // The list filters the last answer at each keystroke, so it shows on the keystroke after the answer.
        field.setText("Jabriy")
        // The view model's list reaches one name once the server has answered the first text.
        TestNetwork.waitFor("the server's answer") { map.mapViewModel.placeNames.value!!.size == 1 }
        field.append("a")
        TestNetwork.waitFor("the suggestion") { field.adapter.count == 1 }
        // The suggestion is the server's full place description, not the typed text.
        assertEquals("Jabriya, Kuwait City, Hawalli Governorate, Kuwait", field.adapter.getItem(0))
        field.showDropDown()
        idle(1)
        // Selecting row 0 and completing does what a tap on the suggestion does.
        field.listSelection = 0
        idle(1)
        field.performCompletion()
        // LatLng equality is exact, so the camera must land on the place's coordinates as the
        // server gave them.
        TestNetwork.waitFor("the map at the place") { map.googleMap!!.cameraPosition.target == LatLng(29.3225, 48.0236) }
        // Reuses the confirm helper, so the stored area must match the chosen place.
        assertEquals("Jabriya", confirm(map).area)
    }

    @Test
    fun anEmptyPlaceSearchShowsNothingAndCallsNothing() {
        // A separate server, set as the grocery.google.url system property before the activity is
        // built. Any place request made through that setting lands here and is counted.
        val google = MockWebServer()
        google.start()
        System.setProperty("grocery.google.url", google.url("/").toString())
        try {
            val map = openMap()
            val view = map.requireView()
            val field = view.requireViewById<AppCompatAutoCompleteTextView>(R.id.searchView)
            field.setText("")
            // Five rounds give about 500 ms of looper time for any delayed search to fire.
            idle(5)
            assertEquals(emptyList<String>(), map.mapViewModel.placeNames.value)
            assertEquals(0, field.adapter.count)
            assertEquals(View.GONE, view.requireViewById<View>(R.id.searchProgress).visibility)
            assertTrue(!field.isPopupShowing)
            // Zero requests proves the empty text never reached the network.
            assertEquals(0, google.requestCount)
        } finally {
            // In finally, so the extra server closes even when an assertion fails.
            google.shutdown()
        }
    }
}
