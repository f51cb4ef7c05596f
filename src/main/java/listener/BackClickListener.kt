package listener

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** Goes back from the fragment: a dialog fragment is dismissed, any other pops its back stack. */
class BackClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment is DialogFragment) {
            fragment.dismiss()
        } else {
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }
}
