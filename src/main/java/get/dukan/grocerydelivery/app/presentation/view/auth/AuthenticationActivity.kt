/*
 * Hosts the authentication screens by inflating the activity layout and giving its navigation host
 * the auth graph.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth

import android.os.Bundle
import app.presentation.session.SessionExpiredActivity
import androidx.navigation.Navigation
import get.dukan.grocerydelivery.app.R

class AuthenticationActivity : SessionExpiredActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        // This must follow setContentView, because the nav controller is looked up in the inflated
        // layout.
        Navigation.findNavController(this, R.id.sectionMain).setGraph(R.navigation.nav_graph_auth)
    }
}
