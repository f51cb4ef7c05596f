/*
 * Builds a bottom sheet for entering a special request, with a live count against a 200-character
 * limit, and returns the dialog to the caller. The counter watcher is attached before the initial
 * text is set, so prefilled text updates the counter and its color at once. The OK and clear
 * buttons each get a DialogConfirmClickListener holding onConfirm, the edit text, the watcher and
 * the dialog, built through two different constructors.
 */
package app.listeners

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import get.dukan.grocerydelivery.app.R

object SpecialRequestDialog {
    fun showSpecialRequestDialog(c: Context, s: String?, onConfirm: (String?) -> Unit): Dialog {
        val dialog = BottomSheetDialog(c, R.style.BottomSheetDialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.layout_dialog_special_request)

        // Clears the default window background so that only the layout's own drawing is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val counterTextView = dialog.findViewById<TextView>(R.id.charactersCounterTextView)
        val editText = dialog.findViewById<EditText>(R.id.specialRequestEditText)
        val confirmButton = dialog.findViewById<AppCompatButton>(R.id.okButton)
        val clearButton = dialog.findViewById<AppCompatButton>(R.id.clearButton)

        // Initialize the counter
        counterTextView?.text = "${s?.length ?: 0}/200"

        // Set up character counter
        val watcher = editText?.let { editText ->
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val length = s?.length ?: 0
                    counterTextView?.text = "$length/200"

                    if (length == 200){
                        counterTextView?.setTextColor(ContextCompat.getColor(c, R.color.colorPrimary))
                    } else {
                        counterTextView?.setTextColor(Color.parseColor("#AAA8A9"))
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }.also { editText.addTextChangedListener(it) }
        }

        if (s != null){
            editText?.setText(s)
        }

        dialog.setOnShowListener(BottomSheetExpandOnShowListener.instance)
        confirmButton?.setOnClickListener(
            DialogConfirmClickListener(
                editText,
                onConfirm,
                watcher,
                dialog,
                1
            )
        )
        clearButton?.setOnClickListener(
            DialogConfirmClickListener(
                onConfirm,
                editText,
                watcher,
                dialog
            )
        )

        return dialog
    }
}
