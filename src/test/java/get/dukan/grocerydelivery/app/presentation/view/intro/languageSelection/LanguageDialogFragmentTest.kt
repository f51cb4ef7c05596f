/*
 * Opens OnBoardingActivity, taps the language control, picks Arabic in the dialog and checks that
 * the app switched to Arabic. The dialog is found as the last child fragment of the onboarding's
 * nav host. The main looper is idled after each click, so navigation and the locale change have
 * run before the next lookup or assertion.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.languageSelection

import android.os.Looper
import android.view.View
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.view.intro.onboarding.OnBoardingActivity
import lingver.Lingver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork

/** Choosing Arabic in the language dialog opened from onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class LanguageDialogFragmentTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server

    @Test
    fun choosingArabicSwitchesTheLocale() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.changeLanguageLayout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is taken as the most recently added child fragment; if another fragment is
        // last, the cast throws ClassCastException.
        val dialog = activity.supportFragmentManager.findFragmentById(R.id.sectionMain)!!
            .childFragmentManager.fragments.last() as LanguageDialogFragment
        dialog.requireView().findViewById<View>(R.id.arabicLangLayout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Two separate checks: the locale Lingver holds, and the first locale in the configuration
        // the activity's resources use.
        assertEquals("ar", Lingver.getInstance().locale.language)
        assertEquals("ar", activity.resources.configuration.locales[0].language)
    }
}
