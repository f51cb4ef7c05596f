/*
 * Shows SortFilterItem rows as radio buttons, each with the item's description and an icon
 * matching its isSelected flag. A tap clears the flag on all items in the list, sets it on the
 * tapped one, then redraws the list, so one item ends up selected. Binding a selected row also
 * records that item in selectedItem for callers to read.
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

class SingleSelectAdapter(
    private val items: List<SortFilterItem> = ArrayList()
) : RecyclerView.Adapter<SingleSelectAdapter.SingleSelectViewHolder>() {

    /**
     * Only updated when a row whose flag is true gets bound, and never reset to null. It can still
     * point to an earlier pick until the new pick's row has been bound.
     */
    var selectedItem: SortFilterItem? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SingleSelectViewHolder, position: Int) {
        val item = items[position]
        holder.binding.labelTextView.text = item.description

        holder.binding.run {
            if (item.isSelected) {
                selectedItem = item
                iconImageView.setImageResource(R.drawable.ic_radio_selected)
            } else {
                iconImageView.setImageResource(R.drawable.ic_radio_unselected)
            }

            rootLayout.setOnClickListener {
                // Clears the previous pick, then toggles the clicked one. Clicking the already
                // selected row sets it false, then back to true, so it stays selected. Every item
                // is cleared, whether or not its row has been bound.
                items.forEach { it.isSelected = false }
                item.isSelected = !item.isSelected
                // Rebinds the rows so the old pick's icon switches to unselected and selectedItem
                // moves to the new pick.
                notifyDataSetChanged()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleSelectViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_filter_single_select, parent, false)

        // Bind the child views, reporting the first one missing from the layout
        var missingId = R.id.checkImageView
        val iconImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.checkImageView)
        if (iconImageView != null) {
            missingId = R.id.nameTextView
            val labelTextView = ViewBindings.findChildViewById<TextView>(view, R.id.nameTextView)
            if (labelTextView != null) {
                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // throws ClassCastException.
                val binding = IconLabelBinding(view as ConstraintLayout, iconImageView, labelTextView, 1)
                return SingleSelectViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class SingleSelectViewHolder(val binding: IconLabelBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)

}
