package listeners

import android.view.View
import androidx.fragment.app.DialogFragment
import lingver.Lingver
import java.util.Locale

/**
 * The language dialog's controls: action 0 closes it, 1 picks Arabic and 2 English. A pick sets
 * the language through Lingver and recreates the screen, so its texts and layout direction follow.
 */
class LanguageClickListener(private val dialog: DialogFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = dialog.requireActivity()
        dialog.dismiss()
        if (action == 0) return
        Lingver.getInstance().setLocale(activity, Locale(if (action == 1) "ar" else "en"))
        activity.recreate()
    }
}
