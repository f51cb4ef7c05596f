/*
 * Shows vertical categories in a RecyclerView, each row with a name, an image loaded from the
 * model and a card foreground that reflects selection. The list is fixed at construction, and
 * tapping a row hands that row's model to the callback.
 */
package verticals.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import image.ImageLoader
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel
import hallway.adapter.ForegroundHelper
import app.ui.binding.VerticalItemBinding

class VerticalAdapter(
    private val verticals: List<VerticalModel>,
    private val onVerticalClick: (VerticalModel) -> Unit
) : RecyclerView.Adapter<VerticalAdapter.VerticalViewHolder>() {

    override fun getItemCount(): Int = verticals.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalViewHolder {
        val binding =
            VerticalItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VerticalViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VerticalViewHolder, position: Int) {
        val item = verticals[position]
        // Both branches set a foreground, so a recycled row never keeps the selected look from an
        // earlier item.
        if (item.isSelected) ForegroundHelper.setForeground(
            holder.binding.contentCard,
            R.drawable.vertical_foreground_selected
        )
        else ForegroundHelper.setForeground(
            holder.binding.contentCard,
            R.drawable.vertical_foreground_un_selected
        )
        holder.binding.verticalNameTextView.text = item.name
        // The same placeholder drawable is passed for both fallback drawable arguments.
        ImageLoader.load(
            holder.binding.verticalImageView,
            item.image,
            R.drawable.ic_logo_verticals_placeholder,
            R.drawable.ic_logo_verticals_placeholder
        )
        holder.binding.root.setOnClickListener {
            // The callback gets the bound model itself, not its position.
            onVerticalClick.invoke(item)
        }
    }

    class VerticalViewHolder(val binding: VerticalItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * Zero matches the default item view type, since getItemViewType is not overridden.
             */
            public const val viewType: Int = 0
        }
    }
}
