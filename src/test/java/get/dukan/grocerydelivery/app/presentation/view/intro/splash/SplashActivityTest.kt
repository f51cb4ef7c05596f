/*
 * Runs SplashActivity from a fresh start and checks which activity it opens for each starting
 * state. The states are: nothing stored; a guest token with no address; a stored address; a launch
 * intent carrying a dynamic link; and a server minimum version above the app's own. State is
 * seeded through the Koin singletons before runSplash builds the activity. runSplash returns the
 * first started intent or null, and the update-dialog test relies on that null.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.splash

import address.AddressRepository
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.view.intro.onboarding.OnBoardingActivity
import get.dukan.grocerydelivery.app.presentation.view.locationRequest.LocationRequestActivity
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import preferences.PreferenceStore
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import java.time.Duration

/** The launcher's routes, from the application's own start, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SplashActivityTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server

    /** Runs the splash until it starts the next screen, or gives up after ten seconds. */
    private fun runSplash(launch: Intent? = null): Intent? {
        // A null launch lets Robolectric build the activity with its default intent.
        val activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // 100 rounds of 100 ms looper time give 10 s on the looper clock. The 20 ms sleeps add
        // about 2 s of real time so work off the main thread can progress.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Robolectric never reports the window as shown to the animation's drawable, as a device does.
            activity.binding.animationView.drawable?.setVisible(true, false)
            // return leaves runSplash itself, since repeat is inline, so the first recorded intent
            // ends the loop.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun firstLaunchGoesToOnboarding() {
        assertEquals(OnBoardingActivity::class.java.name, runSplash()?.component?.className)
    }

    @Test
    fun onboardedGuestWithoutAddressGoesToTheLocationRequest() {
        getKoin().get<PreferenceStore>().apply {
            // A token with the guest flag counts as onboarded, but no address is saved, so the
            // route must stop at the location request.
            putString("access_token", "guest-token")
            putBoolean("is_guest", true)
        }
        assertEquals(LocationRequestActivity::class.java.name, runSplash()?.component?.className)
    }

    @Test
    fun storedAddressGoesToTheMainScreen() {
        // Only an address is stored, with no token, and that alone is expected to route to the
        // main screen.
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.37, lng = 47.97, area = "Salmiya"))
        assertEquals(MainActivity::class.java.name, runSplash()?.component?.className)
    }

    @Test
    fun aDeepLinkReachesTheMainScreenWithItsData() {
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.37, lng = 47.97, area = "Salmiya"))
        val link = Uri.parse("https://shop.example/open?action=store&vendor=fresh-market")
        val launch = Intent(Intent.ACTION_VIEW, link)
        // As Play services hands a dynamic link to the app it opens.
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, link.toString(), 0, 0L, null, null),
            launch, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        val next = runSplash(launch)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // Uri equality checks that the whole link, query included, reaches MainActivity as its
        // data.
        assertEquals(link, next?.data)
    }

    @Test
    fun unsupportedVersionShowsTheUpdateDialogAndStays() {
        // The minimum is set far above any real app version, so the version check must fail.
        server.setMinimumAppVersion("999.0.0")
        // Null means no activity started during the whole ten-second loop, so the splash stayed
        // put.
        assertNull(runSplash())
        // The cast throws if the latest dialog is not an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(true, dialog.isShowing)
    }
}
