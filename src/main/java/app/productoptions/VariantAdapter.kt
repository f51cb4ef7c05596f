/*
 * Lists a product's variants as radio rows under one header row. The list therefore has one more
 * row than there are variants, and no rows at all when there are none. Each bind draws a variant's
 * discounted and original prices and its radio state from isSelected. A tap marks the tapped
 * variant as the only selected one, stores it in selectedVariant, rebinds every row and then
 * passes the variant to onSelect.
 */
package app.productoptions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VariantOptionSingleSelectionBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.ProductVariant
import app.util.CurrencyFormatter
import viewbinding.ItemVariantOptionHeaderBinding

class VariantAdapter constructor(
    val context: Context,
    val variants: List<ProductVariant>,
    val currencyCode: String,
    val onSelect: (ProductVariant) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by row taps; it stays null until the user picks a variant.
     */
    var selectedVariant: ProductVariant? = null

    override fun getItemCount(): Int {
        // Example: 3 variants give 4 rows, with the header at 0 and the variants at 1 to 3; an
        // empty list gives no header either.
        return if (variants.isNotEmpty()) variants.size + 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                holder as VariantHeaderViewHolder
                holder.binding.run {
                    // The header always asks for 1 choice out of all variants.
                    headerNameTextView.text = context.getString(R.string.size)
                    headerInstructionsTextView.text = String.format(
                        context.getString(R.string.select_x_out_of_y_options),
                        1, variants.size
                    )
                }
            }
            else -> {
                holder as VariantViewHolder
                holder.binding.run {
                    // Row positions are shifted by one for the header, so position 2 shows
                    // variants[1].
                    val variant = variants[position.minus(1)]
                    nameTextView.text = variant.name
                    // Cleared first so that a recycled row shows no old price when
                    // priceAfterDiscount is null.
                    priceTextView.text = ""
                    variant.priceAfterDiscount?.let {
                        priceTextView.text =
                            CurrencyFormatter.formatCurrency(currencyCode, it.toDouble())
                    }
                    // Strike through the original price
                    oldPriceTextView.paintFlags = oldPriceTextView.paintFlags or 16
                    // The original price is shown only when the variant reports a discount.
                    oldPriceTextView.isVisible = variant.hasDiscount()
                    variant.price?.let {
                        oldPriceTextView.text =
                            CurrencyFormatter.formatCurrency(currencyCode, it.toDouble())
                    }
                    if (variant.isSelected == true) {
                        singleCheckImageView.setImageResource(R.drawable.ic_radio_selected)
                    } else {
                        singleCheckImageView.setImageResource(R.drawable.ic_radio_unselected)
                    }
                    // A tap makes this variant the only selected one, redraws the radios, then
                    // tells the screen.
                    optionContainer.setOnClickListener {
                        // Compared by identity, so only this exact object is selected and every
                        // other variant is cleared, even one with equal content.
                        variants.forEach { it.isSelected = it === variant }
                        selectedVariant = variant
                        notifyDataSetChanged()
                        onSelect(variant)
                    }
                }
            }
        }
    }

    /**
     * The header is built by hand from its inflated layout, which throws a NullPointerException
     * naming any missing id; its root must be a LinearLayout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_variant_option_header,
                    parent,
                    false
                )
                val headerInstructionsTextView = ViewBindings.findChildViewById(view, R.id.headerInstructionsTextView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.headerInstructionsTextView)
                        )
                    )
                val headerNameTextView = ViewBindings.findChildViewById(view, R.id.headerNameTextView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.headerNameTextView))
                    )
                VariantHeaderViewHolder(
                    ItemVariantOptionHeaderBinding(
                        view as LinearLayout,
                        headerInstructionsTextView,
                        headerNameTextView
                    )
                )
            }
            else -> {
                VariantViewHolder(
                    VariantOptionSingleSelectionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header (type 1), and every other position is a variant row (type 2).
        return if (position == 0) 1 else 2
    }

    inner class VariantViewHolder(
        val binding: VariantOptionSingleSelectionBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout)

    inner class VariantHeaderViewHolder(
        val binding: ItemVariantOptionHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
