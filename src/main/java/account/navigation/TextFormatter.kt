package account.navigation

import android.widget.TextView

/** Fills a text view from a format string and its arguments. */
object TextFormatter {
    fun formatInto(args: Array<Any?>, count: Int, format: String, view: TextView) {
        view.text = String.format(format, *args.copyOf(count))
    }
}
