/*
 * Maps view model progress states to a loading dialog: IDLE dismisses the held dialog, and every
 * other state replaces it with a fresh untitled dialog on a transparent window.
 */
package get.dukan.grocerydelivery.app.presentation.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import app.listeners.DialogHolder
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.IBaseViewModel

class ShowProgressAction(private val holder: DialogHolder, private val context: Context): (IBaseViewModel.Progress) -> Unit {
    override fun invoke(progress: IBaseViewModel.Progress) {
        when(progress) {

            IBaseViewModel.Progress.IDLE -> {
                holder.dismissDialog()
            }

            else -> {
                // Dismissing first closes any dialog from an earlier non-idle state before the
                // holder is pointed at the new one.
                holder.dismissDialog()
                val dialog = Dialog(context)
                holder.dialog = dialog
                // Must run before setContentView, which Android requires for window features.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_loading)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            }
        }
    }
}
