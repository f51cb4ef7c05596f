package keyboard

import android.widget.ScrollView
import get.dukan.grocerydelivery.app.presentation.view.auth.phoneScreen.PhoneNumberFragment
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/** While the keyboard is open, keeps the phone screen scrolled to its end so the continue button shows. */
class PhoneNumberKeyboardListener(private val fragment: PhoneNumberFragment) : KeyboardVisibilityEventListener {
    override fun onVisibilityChanged(isOpen: Boolean) {
        if (isOpen) {
            val scroll = fragment.binding.root as ScrollView
            scroll.post { scroll.fullScroll(ScrollView.FOCUS_DOWN) }
        }
    }
}
