/*
 * Shows store categories as a row of labels, drawing the selected one with a primary rounded
 * background and white text and the others with a white stroked background and black text.
 * Selection is kept in each StoreCategory's mutable isSelected flag: selectCategory writes it and
 * onBindViewHolder reads it. A tap only forwards the category and its name to the caller's
 * callback and does not change selection itself.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeDetails.simplemenu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RelativeTextBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.StoreCategory

class SimpleMenuAdapter(
    private val categories: List<StoreCategory>,
    private val onCategoryClick: (StoreCategory, categoryName: String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class CategoryViewHolder(val binding: RelativeTextBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)

    /**
     * Clears every flag before setting the one at index i, so at most one category ends up
     * selected. An empty list sets nothing and skips the redraw, and an i outside 0 until size
     * throws. Example: with three categories, selectCategory(2) marks only the third and rebinds
     * all rows.
     */
    fun selectCategory(i: Int) {
        categories.forEach { it.isSelected = false }
        if (categories.size > 0) {
            categories[i].isSelected = true
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryVH = holder as CategoryViewHolder
        val category = categories[position]
        categoryVH.binding.textView.text = category.name
        with(categoryVH.binding) {
            if (category.isSelected) {
                textView.background = rootLayout.context.getDrawable(R.drawable.bg_rounded_primary)
                textView.setTextColor(rootLayout.context.getColor(R.color.white))
            } else {
                textView.background =
                    rootLayout.context.getDrawable(R.drawable.bg_rounded_white_stroke)
                textView.setTextColor(rootLayout.context.getColor(R.color.black))
            }
        }
        holder.binding.textView.setOnClickListener {
            onCategoryClick(category, category.name)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_category, parent, false)
        // The binding is built by hand: the inflated root must be a RelativeLayout holding
        // menuBtn, or the cast or the explicit NullPointerException fails.
        val menuBtn = ViewBindings.findChildViewById(view, R.id.menuBtn) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.menuBtn)
            )
        return CategoryViewHolder(RelativeTextBinding(view as RelativeLayout, menuBtn, 0))
    }

}
