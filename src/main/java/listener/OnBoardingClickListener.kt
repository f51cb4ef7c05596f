package listener

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.locationRequest.LocationRequestActivity
import navigation.NavigationHelper

/**
 * Onboarding's two controls: action 0 opens the language choice, 1 ("get started") goes on to
 * the location request and closes onboarding, so Back does not return to it.
 */
class OnBoardingClickListener(private val fragment: Fragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 0) {
            NavigationHelper.findNavController(fragment).navigate(R.id.languageDialogFragment)
        } else {
            val activity = fragment.requireActivity()
            activity.startActivity(Intent(activity, LocationRequestActivity::class.java))
            activity.finish()
        }
    }
}
