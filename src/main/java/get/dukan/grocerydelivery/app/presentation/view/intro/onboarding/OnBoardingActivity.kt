/*
 * Shows the onboarding screens: it sets the content view, fits it to the system bars, then loads
 * the onboarding navigation graph into the sectionMain host.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.onboarding

import android.os.Bundle
import app.window.SystemBars
import androidx.navigation.Navigation
import get.dukan.grocerydelivery.app.R
import app.presentation.session.SessionExpiredActivity

class OnBoardingActivity : SessionExpiredActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)

        SystemBars.fitContent(this)

        // This must follow setContentView, because findNavController needs sectionMain to already
        // be in the view hierarchy.
        Navigation.findNavController(this, R.id.sectionMain).setGraph(R.navigation.nav_graph_on_boarding)
    }
}
