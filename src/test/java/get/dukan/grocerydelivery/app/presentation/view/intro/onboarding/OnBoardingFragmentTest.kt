/*
 * Checks onboarding's two controls in one test. The language control must move the nav host in
 * sectionMain to languageDialogFragment with its dialog showing. Get-started must then start
 * LocationRequestActivity and finish onboarding. The looper is idled after the first click so the
 * navigation has finished before the destination and the fragment are read. The second click needs
 * no idle because the started intent and the finishing flag are recorded at once by Robolectric's
 * shadow.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.onboarding

import android.os.Looper
import androidx.navigation.Navigation
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.view.intro.languageSelection.LanguageDialogFragment
import get.dukan.grocerydelivery.app.presentation.view.locationRequest.LocationRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork

/** Onboarding's two buttons, in the activity the splash opens for a first launch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class OnBoardingFragmentTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server

    @Test
    fun changeLanguageShowsTheLanguageChoiceAndGetStartedGoesToTheLocationRequest() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.changeLanguageLayout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.sectionMain)!!
        // Compares the nav graph destination id, which proves navigation happened, not just that
        // some fragment was added.
        assertEquals(R.id.languageDialogFragment, Navigation.findNavController(activity, R.id.sectionMain).currentDestination?.id)
        // dialog!! needs the fragment to have created its dialog; isShowing then proves it is on
        // screen.
        assertTrue((host.childFragmentManager.fragments.last() as LanguageDialogFragment).dialog!!.isShowing)

        activity.findViewById<android.view.View>(R.id.getStartedBtn)!!.performClick()
        // nextStartedActivity returns and removes the intent the shadow recorded. A missing intent
        // or component gives null and fails the comparison.
        assertEquals(LocationRequestActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // isFinishing is true once the activity has called finish, so onboarding does not stay
        // behind the new screen.
        assertTrue(activity.isFinishing)
    }
}
