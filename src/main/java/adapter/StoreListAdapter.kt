/*
 * Turns two position-keyed maps into a sectioned recycler list. A position found in
 * sectionsByPosition is a header; every other position is treated as a store. The item count is
 * the sum of the two map sizes, so the keys need to cover 0 until that count with no position in
 * both maps. The adapter neither checks nor renumbers them. A store row's click reaches
 * onStoreClick with the store's index among stores only, which toItemPosition derives from the map
 * keys.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.databinding.ItemStoreBinding
import get.dukan.grocerydelivery.app.domain.model.Section
import get.dukan.grocerydelivery.app.domain.model.store.Store
import image.ImageLoader

/**
 * Search results in sections: each adapter position holds either a section header (view type
 * [SECTION_TYPE]) from [sectionsByPosition] or a store from [storesByPosition].
 */
class StoreListAdapter(
    private val context: Context,
    val onStoreClick: (Store, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val storesByPosition: MutableMap<Int, Store> = mutableMapOf()
    val sectionsByPosition: MutableMap<Int, Section> = mutableMapOf()

    class StoreViewHolder(val binding: ItemStoreBinding) : RecyclerView.ViewHolder(binding.root)

    class SectionViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun getItemCount() = storesByPosition.size + sectionsByPosition.size

    /**
     * A position in neither map is reported as STORE_TYPE, and its bind then finds no store and
     * leaves the row unchanged.
     */
    override fun getItemViewType(position: Int) = if (sectionsByPosition.containsKey(position)) SECTION_TYPE else STORE_TYPE

    /** The index among the stores alone (headers not counted), or null for a header. */
    fun getStorePositionInList(position: Int): Int? =
        if (storesByPosition.containsKey(position)) storesByPosition.keys.count { it < position } else null

    /**
     * Headers keep their adapter position, and a store becomes its index among stores. Example:
     * with headers at 0 and 3 and stores at 1, 2 and 4, position 4 counts keys 1 and 2 below it,
     * giving 2.
     */
    fun toItemPosition(position: Int) = getStorePositionInList(position) ?: position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == SECTION_TYPE) {
            // The section layout's root is cast to TextView, so that layout must be a bare
            // TextView or this throws ClassCastException.
            SectionViewHolder(inflater.inflate(R.layout.item_store_search_section, parent, false) as TextView)
        } else StoreViewHolder(ItemStoreBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionViewHolder) {
            holder.title.text = sectionsByPosition[position]?.name
            // A missing or empty section name hides the header instead of leaving a blank row.
            holder.title.visibility = if (holder.title.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            return
        }
        val store = storesByPosition[position] ?: return
        with((holder as StoreViewHolder).binding) {
            ratingBar.text = store.name
            ImageLoader.load(iconView, store.storeBannerUrl, R.drawable.banner_placeholder, R.drawable.banner_placeholder)
            ratingBar2.text = "${store.averageRating}"
            // Open stores show their delivery time on this button and closed ones show the
            // schedule string; only closed stores show imageView.
            actionButton.text = if (store.isOpen) store.deliveryTime else context.getString(R.string.schedule)
            badgeText.text = context.getString(if (store.isOpen) R.string.open else R.string.closed)
            imageView.visibility = if (store.isOpen) View.GONE else View.VISIBLE
            footerLayout.visibility = View.GONE
            firstInput.visibility = if (store.hasOffer()) View.VISIBLE else View.GONE
            // The position is read at click time rather than captured at bind. A holder no longer
            // in the adapter gives NO_POSITION (-1), which is no store key, so toItemPosition
            // passes it through as -1.
            container.setOnClickListener { onStoreClick(store, toItemPosition(holder.absoluteAdapterPosition)) }
        }
    }

    /**
     * The two view type values only need to differ; getItemViewType and onCreateViewHolder both
     * test against SECTION_TYPE.
     */
    companion object {
        const val SECTION_TYPE = 10
        const val STORE_TYPE = 11
    }
}
