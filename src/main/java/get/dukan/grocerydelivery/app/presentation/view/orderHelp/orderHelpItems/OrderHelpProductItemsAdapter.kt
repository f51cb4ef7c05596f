/*
 * Lists each product with a checkbox and a nested list of its variants. Selection is stored on the
 * product, variant and option objects themselves, so this adapter, the variants adapter and the
 * view model all see the same flags. A product tap pushes its new flag down to every variant and
 * option. The variants adapter reports back up when all or none of them are ticked.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProduct

/**
 * The order's products; ticking one ticks all its variants and their options, and a product is
 * ticked while all its variants are.
 */
class OrderHelpProductItemsAdapter(
    val products: List<ZenleRoProduct>,
    val onSelectionChanged: () -> Unit
) : RecyclerView.Adapter<OrderHelpProductItemsAdapter.OrderHelpProductItemsHolder>() {

    inner class OrderHelpProductItemsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkIcon: ImageView = view.requireViewById(R.id.checkIcon)
        val nameTextView: TextView = view.requireViewById(R.id.productNameTextView)
        val variantsList: RecyclerView = view.requireViewById(R.id.variantsList)

        fun bind(product: ZenleRoProduct) {
            nameTextView.text = product.name
            showSelected(product.isSelected)
            // Every bind creates a new variants adapter. Its callbacks capture this product and
            // change its flag and icon only when all or none of the variants end up ticked.
            variantsList.adapter = OrderHelpProductVariantsAdapter(product.variants, onSelectionChanged,
                onAllSelected = { product.isSelected = true; showSelected(true) },
                onNoneSelected = { product.isSelected = false; showSelected(false) })
            itemView.requireViewById<View>(R.id.productRow).setOnClickListener {
                // For a product with no variants, the loop below does nothing and only the
                // product's own flag flips.
                val selected = !product.isSelected
                product.isSelected = selected
                product.variants.forEach { variant ->
                    variant.isSelected = selected
                    variant.options.forEach { it.isSelected = selected }
                }
                // Rebinding also rebuilds the variants adapter, so the variant rows show the flags
                // just pushed down.
                bind(product)
                // This is called after the whole product tree is consistent.
                onSelectionChanged()
            }
        }

        private fun showSelected(selected: Boolean) = checkIcon.setImageResource(
            if (selected) R.drawable.ic_check_box_selected else R.drawable.ic_check_box_unselected
        )
    }

    /**
     * The same holder type serves every row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OrderHelpProductItemsHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_order_help_product, parent, false)
    )

    override fun onBindViewHolder(holder: OrderHelpProductItemsHolder, position: Int) = holder.bind(products[position])

    override fun getItemCount() = products.size
}
