/*
 * Walks the first-run location screen. It grants location permissions, taps allow, feeds one GPS
 * fix to the shadow LocationManager, then waits for MainActivity. The address the app stored
 * through AddressRepository is then read back. The fix is simulated only after the click and an
 * idle, so the screen's location request exists before the fix arrives. nextStarted polls for the
 * started intent the same way the splash test does.
 */
package get.dukan.grocerydelivery.app.presentation.view.locationRequest

import address.AddressRepository
import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.Button
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import java.time.Duration

/** Granting location on the first-run screen: one fix, geocoded by the server, stored, then the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class LocationRequestFragmentTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server

    @Test
    fun grantingLocationStoresTheGeocodedAddressAndOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Granted on the application before the activity exists, so the allow click finds the
        // permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val activity = Robolectric.buildActivity(LocationRequestActivity::class.java).setup().get()
        activity.requireViewById<Button>(R.id.allowAccessBtn).performClick()
        // Runs the click's follow-up work on the main looper before any fix is delivered.
        shadowOf(Looper.getMainLooper()).idle()

        // The fix carries the current time and GPS as its provider.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 29.3339; longitude = 48.0761; time = System.currentTimeMillis() }
        // The shadow delivers the fix to the listeners registered with the manager.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)

        assertEquals(MainActivity::class.java.name, nextStarted(activity)?.component?.className)
        // !! fails the test with a NullPointerException if nothing was stored.
        val stored = getKoin().get<AddressRepository>().getSelectedAddress()!!
        // Compared within 1e-6, since the stored latitude is a Double.
        assertEquals(29.3339, stored.lat!!, 1e-6)
        // The area comes from the replacement server's geocoding of the fix, not from the Location
        // object.
        assertEquals("Salmiya", stored.area)
    }

    /**
     * Up to 100 rounds of 100 ms looper time plus 20 ms real sleep; returns the first recorded
     * intent, or null.
     */
    private fun nextStarted(activity: LocationRequestActivity): Intent? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
