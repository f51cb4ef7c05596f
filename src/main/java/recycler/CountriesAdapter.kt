/*
 * Shows each Country in items as one key-value row, with its translated name as the key and its
 * dial code as the value. A tap reports that row's Country to onSelect. The adapter reads the
 * items list it was given each time it counts or binds.
 */
package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.country.Country

/** Rows of the country list (item_key_value): the country's name and its dial code; a tap picks it. */
class CountriesAdapter(
    val items: MutableList<Country>,
    private val onSelect: (Country) -> Unit
) : RecyclerView.Adapter<CountriesAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws, rather than returning null, when item_key_value lacks the id.
         */
        val keyTV: TextView = view.requireViewById(R.id.keyTV)
        val valueTV: TextView = view.requireViewById(R.id.valueTV)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_key_value, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val country = items[position]
        holder.keyTV.text = country.translatedName
        holder.valueTV.text = country.phoneCode
        // The listener captures the country bound at this position, and each new bind of the
        // holder replaces it.
        holder.itemView.setOnClickListener { onSelect(country) }
    }
}
