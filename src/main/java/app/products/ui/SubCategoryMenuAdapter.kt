/*
 * Renders the sub-category menu from a caller-owned list whose isSelected flags decide each item's
 * highlight. selectSubCategory moves the highlight and rebinds, and a tap reports the sub-category
 * and its name to onSubCategoryClick. Item views are inflated and bound by hand in
 * onCreateViewHolder.
 */
package app.products.ui

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RelativeTextBinding
import android.view.LayoutInflater
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.StoreSubCategory

class SubCategoryMenuAdapter(
    val subCategories: MutableList<StoreSubCategory>,
    val onSubCategoryClick: (StoreSubCategory, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Clears every flag and then sets only position, so just that item is selected afterwards;
     * position must index subCategories, and an empty list skips both the selection and the
     * refresh.
     */
    fun selectSubCategory(position: Int) {
        subCategories.forEach {
            it.isSelected = false
        }
        if (subCategories.size > 0) {
            subCategories[position].isSelected = true
            // A full refresh is used because the previously selected item's row also needs
            // redrawing.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = subCategories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as SubCategoryViewHolder).binding
        val subCategory = subCategories[position]

        binding.textView.text = subCategory.name

        // Both branches set the background and text colour, since a recycled row may still show
        // another item's highlight.
        if (subCategory.isSelected) {
            binding.textView.background = binding.rootLayout.context.getDrawable(
                R.drawable.bg_rounded_primary
            )
            binding.textView.setTextColor(binding.rootLayout.context.getColor(R.color.white))
        } else {
            binding.textView.background = binding.rootLayout.context.getDrawable(
                R.drawable.bg_rounded_white_stroke
            )
            binding.textView.setTextColor(binding.rootLayout.context.getColor(R.color.black))
        }

        binding.textView.setOnClickListener {
            // The second argument names the section to scroll to.
            onSubCategoryClick(subCategory, subCategory.name)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_sub_category, parent, false)
        // The layout root must be a RelativeLayout containing menuBtn; a missing button raises
        // NullPointerException naming the resource, and any other root type fails the cast below.
        val textView = ViewBindings.findChildViewById(view, R.id.menuBtn) as AppCompatTextView?
        if (textView == null) {
            val resourceName = view.resources.getResourceName(R.id.menuBtn)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return SubCategoryViewHolder(
            RelativeTextBinding(view as RelativeLayout, textView, 1)
        )
    }

    class SubCategoryViewHolder(
        val binding: RelativeTextBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout) {
        companion object {
            const val DEFAULT_INDEX = 0
        }
    }
}
