package utils

import android.view.WindowManager
import androidx.fragment.app.Fragment

/** Screen set-up shared by input screens: the window resizes for the keyboard, so fields stay in view. */
object FragmentUtils {
    @JvmStatic
    fun setUp(fragment: Fragment) {
        fragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
