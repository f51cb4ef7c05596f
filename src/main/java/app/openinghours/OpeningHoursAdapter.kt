/*
 * Shows a list of opening-hour strings in a RecyclerView, one row per string. onCreateViewHolder
 * inflates a row whose root is a single TextView and wraps it in a TwoTextBinding.
 * onBindViewHolder then writes the string at the row's position into that binding.
 */
package app.openinghours

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoTextBinding
import get.dukan.grocerydelivery.app.R
import java.util.Objects

class OpeningHoursAdapter(
        val openingHours: List<String>
) : RecyclerView.Adapter<OpeningHoursAdapter.ViewHolder>() {

    class ViewHolder(val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.firstTextView)

    override fun getItemCount() = openingHours.size

    override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
    ) {
        val openingHour = openingHours[position]
        holder.binding.secondTextView.text = openingHour
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(
                        R.layout.item_opening_hours,
                        parent,
                        false
                )
        Objects.requireNonNull(view, "rootView")
        // The item layout's root is the text view itself.
        val textView = view as TextView
        // The same TextView is passed as both the first and second view. Writing secondTextView in
        // onBindViewHolder therefore sets the row's only text, and firstTextView is the holder's
        // item view.
        return ViewHolder(TwoTextBinding(textView, textView, 0))
    }
}
