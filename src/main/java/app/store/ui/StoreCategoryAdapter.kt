/*
 * Shows store categories in a RecyclerView as cards with an icon and a name, and reports a tapped
 * card's category to the supplied callback. Holders are made by inflating the card layout and
 * binding its two child views by hand; binding then fills them from the list by position.
 */
package app.store.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.StoreCategory
import image.ImageLoader

class StoreCategoryAdapter(
    val categories: MutableList<StoreCategory> = arrayListOf(),
    val onCategoryClick: (StoreCategory) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_store_category, parent, false)
        // Id of the first required child that could not be found
        var missingId = R.id.categoryImg
        val categoryImg = ViewBindings.findChildViewById(view, R.id.categoryImg) as ImageView?
        if (categoryImg != null) {
            // Advanced before each lookup, so if the image is found but the name is not, the error
            // names categoryNameTV.
            missingId = R.id.categoryNameTV
            val categoryNameTV = ViewBindings.findChildViewById(view, R.id.categoryNameTV) as TextView?
            if (categoryNameTV != null) {
                return CategoryViewHolder(
                    ItemStoreCategoryBinding(view as CardView, categoryImg, categoryNameTV)
                )
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categories[position]
        // Every holder is a CategoryViewHolder, since onCreateViewHolder creates no other kind.
        val viewHolder = (holder as CategoryViewHolder)
        (viewHolder.binding.categoryNameTV as TextView).text = category.name
        ImageLoader.setImageUrl(
            viewHolder.binding.categoryImg as ImageView,
            category.icon,
            R.drawable.ic_category_placeholder,
            R.drawable.ic_category_placeholder
        )
        (viewHolder.binding.root as CardView).setOnClickListener {
            // Captures this position's category; rebinding a recycled holder replaces the
            // listener.
            onCategoryClick(category)
        }
    }

    inner class CategoryViewHolder(val binding: ItemStoreCategoryBinding) :
        RecyclerView.ViewHolder(binding.root as CardView)

}
