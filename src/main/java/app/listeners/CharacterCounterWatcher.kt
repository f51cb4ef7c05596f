/*
 * Shows the live length of edited text as a count out of 300 in a TextView. The counter turns the
 * primary color when the length is exactly 300 and a fixed grey otherwise.
 */
package app.listeners

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.resources.ColorResolver
import get.dukan.grocerydelivery.app.R

class CharacterCounterWatcher(
    val counterView: TextView?,
    val context: Context
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as 0, so the counter reads 0/300.
        val length = s?.length ?: 0
        counterView?.text = "$length/300"
        if (length == 300) {
            counterView?.setTextColor(ColorResolver.getColor(context, R.color.colorPrimary))
        } else {
            counterView?.setTextColor(Color.parseColor("#AAA8A9"))
        }
    }
}
