/*
 * Drives a full language round trip under Robolectric. It picks Arabic in the onboarding's
 * language dialog and checks the onboarding text and right-to-left direction. It then seeds a
 * country and a selected address through the Koin singletons and builds MainActivity. It checks
 * that the home toolbar, the home tab and the account screen show Arabic and lay out right to
 * left. Finally it picks English from the account screen and checks that the texts and the
 * left-to-right direction come back. Checks on work that finishes later go through
 * TestNetwork.waitFor, which repeats its condition until it holds.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.languageSelection

import address.AddressRepository
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.account.AccountFragment
import get.dukan.grocerydelivery.app.presentation.view.intro.onboarding.OnBoardingActivity
import get.dukan.grocerydelivery.app.presentation.view.main.HomeFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceStore

/** Arabic chosen on the onboarding, then English from the account, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ArabicScreensTest {

    /**
     * A fresh rule for each test; its server is what the screens' network calls reach in this run.
     */
    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server

    /** The text of [id] in [view], or of the first text view in it. */
    private fun text(view: View, id: Int): String {
        // Looked up by id inside the given view; requireViewById throws if the id is absent there.
        val found = view.requireViewById<View>(id)
        // A ViewGroup yields its first direct TextView child, and first() throws
        // NoSuchElementException if it has none. Any other view must itself be a TextView, or the
        // cast throws ClassCastException.
        return ((found as? ViewGroup)?.children?.filterIsInstance<TextView>()?.first() ?: found as TextView).text.toString()
    }

    @Test
    fun arabicFromTheOnboardingTurnsTheScreensRightToLeftAndEnglishTurnsThemBack() {
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup()
        // The click opens the language dialog inside the onboarding's nav host, which is looked up
        // on the next line.
        onboarding.get().requireViewById<View>(R.id.changeLanguageLayout).performClick()
        val onboardingHost = onboarding.get().supportFragmentManager.findFragmentById(R.id.sectionMain) as NavHostFragment
        // TestNetwork.screen finds the dialog fragment in the onboarding host; the click on its
        // Arabic row starts the locale switch.
        TestNetwork.screen<LanguageDialogFragment>(onboardingHost).requireView().requireViewById<View>(R.id.arabicLangLayout).performClick()
        // The switch does not show at once, so the onboarding greeting is polled. The decor view
        // is read afresh on each try, so whatever view tree is current is the one checked.
        waitFor("the onboarding in Arabic") { text(onboarding.get().window.decorView, R.id.topMessageTV) == "مرحبًا بك في توصيل البقالة" }
        // The language control names the other language.
        assertEquals("English", text(onboarding.get().window.decorView, R.id.changeLanguageLayout))
        // Direction is read from the window's decor view, so it covers the whole onboarding window
        // rather than one child.
        assertEquals(View.LAYOUT_DIRECTION_RTL, onboarding.get().window.decorView.layoutDirection)

        // Both values are written before MainActivity is built, so the main screen starts with a
        // country and a delivery address already in place.
        getKoin().get<PreferenceStore>().putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val navHost = main.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val home = TestNetwork.screen<HomeFragment>(navHost).requireView()
        val tabs = main.get().requireViewById<BottomNavigationView>(R.id.bottomNavigation).menu
        // The toolbar title and the home tab title are compared as one list, so a failure shows
        // both values together.
        assertEquals(listOf("التوصيل إلى", "الرئيسية"), listOf(text(home, R.id.toolbarTitle), tabs.findItem(R.id.homeFragment).title))
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.layoutDirection)

        // Navigates straight to the account destination rather than tapping a tab.
        navHost.navController.navigate(R.id.accountFragment)
        val account = TestNetwork.screen<AccountFragment>(navHost).requireView()
        assertEquals("المعلومات الشخصية", text(account, R.id.personaInfoContainer))
        assertEquals(View.LAYOUT_DIRECTION_RTL, account.layoutDirection)

        // The language row on the account screen opens the same dialog fragment type inside the
        // main nav host.
        account.requireViewById<View>(R.id.languageContainer).performClick()
        TestNetwork.screen<LanguageDialogFragment>(navHost).requireView().requireViewById<View>(R.id.englishLangLayout).performClick()
        waitFor("the account in English") {
            // The host and its current screen are looked up inside the loop rather than reusing
            // account. The check then reads the screen shown after the switch, not the view
            // captured before it.
            val host = main.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
            text(host.childFragmentManager.primaryNavigationFragment!!.requireView(), R.id.personaInfoContainer) == "Personal info"
        }
        // The bottom navigation is fetched again from the activity rather than reusing tabs, so
        // the title comes from the menu now on screen.
        assertEquals("Home", main.get().requireViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.homeFragment).title)
        // Left to right on the whole main window confirms the direction was switched back along
        // with the language.
        assertEquals(View.LAYOUT_DIRECTION_LTR, main.get().window.decorView.layoutDirection)
    }
}
