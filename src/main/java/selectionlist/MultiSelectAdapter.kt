/*
 * Shows SortFilterItem rows as checkboxes, each with the item's description and an icon matching
 * its isSelected flag. Tapping a row flips that item's flag in place, so the caller's list carries
 * the choices, then redraws the whole list. Any number of items can be selected at once.
 */
package selectionlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.IconLabelBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.SortFilterItem

class MultiSelectAdapter(
     private val items: List<SortFilterItem> = ArrayList()
) : RecyclerView.Adapter<MultiSelectAdapter.MultiSelectViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MultiSelectViewHolder, position: Int) {
        val item = items[position]
        holder.binding.labelTextView.text = item.description

        holder.binding.run {
            if (item.isSelected) {
                iconImageView.setImageResource(R.drawable.ic_check_box_selected)
            } else {
                iconImageView.setImageResource(R.drawable.ic_check_box_unselected)
            }

            // The listener captures the item bound at this moment. It is replaced whenever the
            // holder is rebound to another position.
            rootLayout.setOnClickListener {
                item.isSelected = !item.isSelected
                // Redraws every row rather than just this one, so each icon is re-read from its
                // item's flag.
                notifyDataSetChanged()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_filter_multiple_select, parent, false)

        // Bind the child views, reporting the first one missing from the layout
        var missingId = R.id.checkImageView
        val iconImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.checkImageView)
        if (iconImageView != null) {
            missingId = R.id.nameTextView
            val labelTextView = ViewBindings.findChildViewById<TextView>(view, R.id.nameTextView)
            if (labelTextView != null) {
                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // throws ClassCastException.
                val binding = IconLabelBinding(view as ConstraintLayout, iconImageView, labelTextView, 0)
                return MultiSelectViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class MultiSelectViewHolder(val binding: IconLabelBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)

}
