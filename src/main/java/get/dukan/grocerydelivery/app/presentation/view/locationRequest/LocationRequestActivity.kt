/*
 * Shows the location request layout in a screen built on SessionExpiredActivity, whose own setup
 * runs first through super.onCreate.
 */
package get.dukan.grocerydelivery.app.presentation.view.locationRequest

import android.os.Bundle
import app.presentation.session.SessionExpiredActivity

class LocationRequestActivity: SessionExpiredActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(get.dukan.grocerydelivery.app.R.layout.activity_location_request)
    }
}
