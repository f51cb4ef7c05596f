/*
 * Binds a flat list that mixes category headers and grocery product tiles to a RecyclerView, and
 * reports taps through the constructor callbacks. Callers fill products and sectionsByCategory
 * directly. getItemViewType reads each item's viewType, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. A tile shows either a single add button or a plus/minus
 * controller depending on cart state, and an unavailable status hides both behind an overlay.
 */
package app.product

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CategoryBinding
import app.util.CurrencyFormatter
import app.ui.binding.ProductGroceryItemBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.Section
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductAvailabilityStatus
import image.ImageLoader

class ProductAdapter(
    val currencyCode: String,
    val context: Context,
    val onProductClicked: (Product, sectionPosition: Int, position: Int) -> Unit,
    val onAddClicked: (Product, sectionPosition: Int, position: Int) -> Unit,
    val onDecrementClicked: (Product) -> Unit,
    val onDeleteClicked: (Product) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds headers and products in display order; the adapter itself never calls a notify method,
     * so whoever edits this list must.
     */
    val products = mutableListOf<Product>()
    val sectionsByCategory = linkedMapOf<String, Section>()
    /**
     * Returns null for NO_POSITION or when the item's categoryName has no entry; for example an
     * item in a category whose Section has position 2 yields 2, and callers turn null into 0.
     */
    fun sectionPositionAt(productPosition: Int): Int? = when (productPosition) {
        RecyclerView.NO_POSITION -> null
        else -> sectionsByCategory[products[productPosition].categoryName]?.position
    }

    override fun getItemCount(): Int = products.size
    override fun getItemViewType(position: Int): Int = products[position].viewType
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // View type 10 is a category header
        if (products[position].viewType == 10) {
            val holder = viewHolder as CategoryViewHolder
            val product = products[position]
            (holder.binding.categoryTitle as TextView).text = product.categoryName
            return
        }
        val holder = viewHolder as GridViewHolder
        val product = products[position]
        ImageLoader.loadImage(holder.binding.productImage, product.imageUrl, R.drawable.ic_logo_placeholder, R.drawable.ic_logo_placeholder)
        holder.binding.productDescriptionTextView.text = product.name
        // ORing the strike-through flag is idempotent, so rebinding a recycled view keeps it set
        // without stacking anything.
        holder.binding.oldPriceTextView.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        // With several prices no single figure fits, so a fixed string replaces the price and the
        // struck-out old price is hidden.
        if (product.hasMultiplePrices()) {
            holder.binding.oldPriceTextView.visibility = View.GONE
            holder.binding
                .priceTextView.text = context.getString(R.string.price_on_selection)
        }
        else {
            product.priceAfterDiscount?.let { priceAfterDiscount ->
                holder.binding.priceTextView.text = CurrencyFormatter.formatCurrency(currencyCode, priceAfterDiscount.toDouble())
            }
            holder.binding
                .oldPriceTextView.visibility = if (product.hasDiscount()) View.VISIBLE else View.GONE
            product.price?.let { price -> holder.binding.oldPriceTextView.text = CurrencyFormatter.formatCurrency(currencyCode, price.toDouble()) }
        }
        // Listeners are replaced on every bind, so a recycled view reports this bind's product and
        // position rather than an earlier one.
        holder.binding.plusImageSingle.setOnClickListener { onAddClicked(product, sectionPositionAt(position) ?: 0, position) }
        holder.binding.rootLayout.setOnClickListener { onProductClicked(product, sectionPositionAt(position) ?: 0, position) }
        if (product.isAddedToCart) {
            holder.binding.amountTextView.text = product.cartQuantity.toString()
            holder.binding.plusMinusController.visibility = View.VISIBLE
            holder.binding.plusImageSingle.visibility = View.GONE
            // Minus appears only for a quantity other than 1 with no options or variants;
            // otherwise delete takes its place, so quantity 3 plain shows minus while quantity 1
            // or quantity 3 with variants shows delete.
            if (product.cartQuantity != 1 && !product.hasOptions && !product.hasVariants) {
                holder.binding.deleteMultiButton.visibility = View.GONE
                holder.binding.minusMultiButton.visibility = View.VISIBLE
            }
            else {
                holder.binding.deleteMultiButton.visibility = View.VISIBLE
                holder.binding.minusMultiButton.visibility = View.GONE
            }
            // Both delete and minus listeners are attached regardless of visibility; only the
            // visible button can receive the tap.
            holder.binding.deleteMultiButton.setOnClickListener {
                onDeleteClicked(product)
            }
            holder.binding.minusMultiButton.setOnClickListener { onDecrementClicked(product) }
            holder.binding.plusMultiButton.setOnClickListener {
                onAddClicked(product, sectionPositionAt(position) ?: 0, position)
            }
        }
        else {
            holder.binding.plusMinusController.visibility = View.GONE
            holder.binding.plusImageSingle.visibility = View.VISIBLE
        }
        when (product.availabilityStatus) {
            ProductAvailabilityStatus.AVAILABLE -> {
                holder.binding.unavailableProductOverlay.visibility = View.GONE
                holder.binding.unavailableProductTextView.visibility = View.GONE
            }
            ProductAvailabilityStatus.UNAVAILABLE -> {
                // This must follow the setOnClickListener call above, because setting a click
                // listener makes a view clickable again; on a later AVAILABLE bind that same call
                // restores clickability.
                holder.binding.rootLayout.isClickable = false
                holder.binding.unavailableProductOverlay.visibility = View.VISIBLE
                holder.binding.unavailableProductTextView.visibility = View.VISIBLE
                // Overrides the cart branch above, so an unavailable item shows no add or
                // plus/minus control whatever its cart quantity.
                holder.binding.plusImageSingle.visibility = View.GONE
                holder.binding.plusMinusController.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 10 gets the header layout and any other value the product tile; attachToParent is
        // false because RecyclerView adds the view itself.
        return when (viewType) {
            10 -> CategoryViewHolder(CategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> GridViewHolder(ProductGroceryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    inner class GridViewHolder(val binding: ProductGroceryItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    inner class CategoryViewHolder(val binding: CategoryBinding) : RecyclerView.ViewHolder(binding.root)
}
