/*
 * Shows one product's variants, each with a checkbox, and keeps selection on the variant and
 * option objects. A tap flips the variant, copies its new flag to every option, redraws the row,
 * and then tells the parent adapter whether all or none of the variants are now ticked.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProductVariant

/**
 * A product's variants (with their options' names); ticking a variant ticks all its options, then
 * reports whether all or none of the variants are ticked.
 */
class OrderHelpProductVariantsAdapter(
    val variants: List<ZenleRoProductVariant>,
    val onSelectionChanged: () -> Unit,
    val onAllSelected: () -> Unit,
    val onNoneSelected: () -> Unit
) : RecyclerView.Adapter<OrderHelpProductVariantsAdapter.OrderHelpProductVariantsHolder>() {

    /**
     * all is true for an empty list.
     */
    fun areAllSelected() = variants.all { it.isSelected }

    /**
     * none is also true for an empty list.
     */
    fun areNoneSelected() = variants.none { it.isSelected }

    inner class OrderHelpProductVariantsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkIcon: ImageView = view.requireViewById(R.id.checkIcon)
        val nameTextView: TextView = view.requireViewById(R.id.variantNameTextView)

        fun bind(variant: ZenleRoProductVariant) {
            // For a variant "Large" with options "Red" and "Cotton", the text is "Large, Red,
            // Cotton".
            nameTextView.text = listOf(variant.name).plus(variant.options.map { it.name }).joinToString(", ")
            checkIcon.setImageResource(
                if (variant.isSelected) R.drawable.ic_check_box_selected else R.drawable.ic_check_box_unselected
            )
            itemView.setOnClickListener {
                variant.isSelected = !variant.isSelected
                // The options follow the variant's new flag, so a variant tap overwrites any
                // earlier per-option choice.
                variant.options.forEach { it.isSelected = variant.isSelected }
                bind(variant)
                // "All" is checked first. With a single variant, ticking it fires onAllSelected
                // and unticking it fires onNoneSelected.
                if (areAllSelected()) onAllSelected() else if (areNoneSelected()) onNoneSelected()
                // This runs after the parent product has been updated.
                onSelectionChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OrderHelpProductVariantsHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_order_help_variant, parent, false)
    )

    override fun onBindViewHolder(holder: OrderHelpProductVariantsHolder, position: Int) = holder.bind(variants[position])

    override fun getItemCount() = variants.size
}
