/*
 * Shows each VerticalModel in items as a chip whose selected state and typeface follow its
 * isSelected flag. A tap hands the model to onVerticalClick and then redraws every chip, so
 * selection changes the callback makes to the items appear at once.
 */
package adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel

/** The store search's shop-type chips; the selected one is shown bold. */
class VerticalsAdapter(
    private val context: Context,
    private val onVerticalClick: (VerticalModel) -> Unit
) : RecyclerView.Adapter<VerticalsAdapter.ChipViewHolder>() {

    /**
     * Callers fill this list and notify the adapter themselves, since the adapter only reads it.
     */
    val items: MutableList<VerticalModel> = arrayListOf()

    class ChipViewHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChipViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_store_search_vertical, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val vertical = items[position]
        holder.chip.text = vertical.name
        holder.chip.isSelected = vertical.isSelected
        // The typeface is set in both cases so that a recycled chip that was bold does not stay
        // bold.
        holder.chip.setTypeface(null, if (vertical.isSelected) Typeface.BOLD else Typeface.NORMAL)
        holder.chip.setOnClickListener {
            onVerticalClick(vertical)
            // Every row is redrawn because the previously selected chip's position is not known
            // here.
            notifyDataSetChanged()
        }
    }
}
