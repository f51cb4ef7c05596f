/*
 * Shows ZenleRo help options in a RecyclerView, one row per item, with each row displaying the
 * item's name. A row click sends contact-type items to onContactClick with name and question, and
 * sends all others to onItemClick with id, name and question. The list is fixed at construction,
 * so the item count never changes.
 */
package app.zenlero.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemOrderHelpBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRo

class ZenleRoAdapter(
    private val items: List<ZenleRo>,
    private val onItemClick: (position: Int, name: String, question: String) -> Unit,
    private val onContactClick: (title: String, question: String) -> Unit
) : RecyclerView.Adapter<ZenleRoAdapter.ZenleRoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZenleRoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_order_help_use_case,
            parent,
            false
        )
        // The title view is looked up by hand. If the layout lacks it, a NullPointerException
        // naming the resource is thrown instead of a later null access.
        val titleView = view.findViewById<TextView>(R.id.useCaseTitleTextView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.useCaseTitleTextView))
        val binding = ItemOrderHelpBinding(view as LinearLayout, titleView)
        return ZenleRoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ZenleRoViewHolder, position: Int) {
        val item = items[position]
        holder.binding.zenleRoTitle.text = item.name
        holder.binding.root.setOnClickListener {
            // onItemClick's first argument receives item.id, not the row position.
            if (item.isContactType) onContactClick.invoke(item.name, item.question)
            else onItemClick.invoke(item.id, item.name, item.question)
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ZenleRoViewHolder(val binding: ItemOrderHelpBinding) : RecyclerView.ViewHolder(binding.root)
}
