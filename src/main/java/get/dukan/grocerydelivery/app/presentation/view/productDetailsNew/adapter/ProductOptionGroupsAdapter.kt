/*
 * Binds each ProductOptionGroup to a row that shows its name, instructions and optional or
 * required markers, and nests a ProductOptionAdapter that lists the group's options. When an
 * option selection changes, the nested adapter's callback checks the group's isValidSelection
 * again to update the required marker. It then calls onSelectionChanged so the owner can react.
 * The group list and the currency code are fixed when the adapter is built.
 */
package get.dukan.grocerydelivery.app.presentation.view.productDetailsNew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.databinding.ItemVariantOptionOptionGroupBinding
import get.dukan.grocerydelivery.app.domain.model.store.ProductOptionGroup
import app.productoptions.ProductOptionAdapter

class ProductOptionGroupsAdapter(
    private val optionGroups: List<ProductOptionGroup>,
    private val currencyCode: String,
    private val onSelectionChanged: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_variant_option_option_group, parent, false)
        return OptionGroupsHolder(ItemVariantOptionOptionGroupBinding.bind(view))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // This cast holds because onCreateViewHolder only ever creates OptionGroupsHolder,
        // whatever the viewType.
        val item = holder as OptionGroupsHolder
        val optionGroup = optionGroups[position]

        item.binding.optionGroupNameTextView.text = optionGroup.name
        item.binding.optionGroupInstructionsTextView.text = optionGroup.instructions
        item.binding.optionGroupInstructionsTextView.isVisible =
            optionGroup.isShowSelectionLimitation
        item.binding.optionalTextView.isVisible =
            optionGroup.isOptional
        // Required groups show their instructions in the required color, and the marker stays
        // until the selection is valid. Other groups always hide the marker but keep its space,
        // and use grey text.
        if (optionGroup.isRequired) {
            item.binding.requiredTextView.isInvisible = optionGroup.isValidSelection()
            item.binding.optionGroupInstructionsTextView.setTextColor(
                ContextCompat.getColor(item.binding.root.context, R.color.required_color),
            )
        } else {
            item.binding.requiredTextView.isInvisible = true
            item.binding.optionGroupInstructionsTextView.setTextColor(
                ContextCompat.getColor(item.binding.root.context, R.color.cart_price_items_grey_text_color),
            )
        }

        // A new nested adapter is made on every bind, so a recycled row never shows the previous
        // group's options. The callback reads the same group object that the option adapter
        // changes.
        item.binding.optionsRecyclerView.adapter =
            ProductOptionAdapter(optionGroup, optionGroup.options, currencyCode) {
                // The "required" marker is hidden (but keeps its space) once the selection is valid
                item.binding.requiredTextView.isInvisible = optionGroup.isValidSelection()
                onSelectionChanged()
            }
    }

    override fun getItemCount(): Int = optionGroups.size

    inner class OptionGroupsHolder(
        val binding: ItemVariantOptionOptionGroupBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
