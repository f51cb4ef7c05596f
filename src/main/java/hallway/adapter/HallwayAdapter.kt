/*
 * Shows a list of Hallway items in a RecyclerView, each inflated from item_hallway into a
 * VerticalItemBinding. Holders are built by looking up the image and name views by id and failing
 * fast if either is missing. Binding then sets the selected or unselected foreground, the name and
 * the icon, and wires a click that reports the holder's current adapter position.
 */
package hallway.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VerticalItemBinding
import android.view.LayoutInflater
import com.google.android.material.imageview.ShapeableImageView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.hallway.Hallway
import image.ImageLoader

class HallwayAdapter(
        val hallways: List<Hallway>,
        val onHallwayClick: (position: Int) -> Unit
) : RecyclerView.Adapter<HallwayAdapter.HallwayViewHolder>() {

    override fun getItemCount(): Int = hallways.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HallwayViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hallway, parent, false)
        // The layout root must be a CardView, or this cast throws ClassCastException.
        val card = view as CardView
        // id of the child view that is looked up next; reported when it is missing
        var missingId = R.id.verticalImageView
        val imageView = ViewBindings.findChildViewById(view, R.id.verticalImageView) as ShapeableImageView?
        if (imageView != null) {
            missingId = R.id.verticalNameTextView
            val nameView = ViewBindings.findChildViewById(view, R.id.verticalNameTextView) as TextView?
            if (nameView != null) {
                // The same card is passed for both card arguments of the binding.
                return HallwayViewHolder(VerticalItemBinding(card, card, imageView, nameView, 0))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: HallwayViewHolder, position: Int) {
        val curr = hallways[position]
        with(holder.binding) {
            // Comparing with true makes a null isSelected render as unselected.
            if (curr.isSelected == true) {
                ForegroundHelper.setForeground(contentCard, R.drawable.hallway_foreground_selected)
            } else {
                ForegroundHelper.setForeground(contentCard, R.drawable.hallway_foreground_unselected)
            }

            verticalNameTextView.text = curr.name

            // The same placeholder drawable is passed for both drawable arguments.
            ImageLoader.loadImage(
                    verticalImageView,
                    curr.icon,
                    R.drawable.ic_logo_verticals_placeholder,
                    R.drawable.ic_logo_verticals_placeholder
            )

            rootCard.setOnClickListener {
                // The position is read at click time, not captured from position, so the callback
                // gets the item's current index even after the list shifts. It is NO_POSITION (-1)
                // if the holder is no longer bound.
                onHallwayClick(holder.bindingAdapterPosition)
            }
        }
    }

    /**
     * The holder's itemView is the binding's rootCard, which is the inflated card.
     */
    inner class HallwayViewHolder(val binding: VerticalItemBinding) :
            RecyclerView.ViewHolder(binding.rootCard) {}
}
