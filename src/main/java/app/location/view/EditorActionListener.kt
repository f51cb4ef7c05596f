package app.location.view

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import get.dukan.grocerydelivery.app.presentation.view.locationRequest.map.MapFragment

/** The keyboard's search action on the place field: the search already runs while typing, so it hides the keyboard. */
class EditorActionListener(val fragment: MapFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        val keyboard = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.hideSoftInputFromWindow(v.windowToken, 0)
        return true
    }
}
