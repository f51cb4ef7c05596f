package app.product

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.CategoryBinding
import app.util.CurrencyFormatter
import app.ui.binding.ProductGroceryItemBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.Section
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductAvailabilityStatus
import image.ImageLoader

/**
 * Adapter for a mixed list where category header rows (view type 10) sit among product rows. Each
 * row's view type comes from Product.viewType.
 */
class ProductAdapter(
    val currencyCode: String,
    val context: Context,
    val onQuantityChanged: (Product, oldQuantity: Int, newQuantity: Int) -> Unit,
    val onCartChanged: (Product, oldQuantity: Int, newQuantity: Int) -> Unit,
    val onProductClicked: (Product) -> Unit,
    val onFavoriteClicked: (Product) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val products = mutableListOf<Product>()
    /**
     * Keyed by category name. The linked map keeps sections in insertion order.
     */
    val sectionsByCategory = linkedMapOf<String, Section>()
    /**
     * RecyclerView.NO_POSITION gives null. Any other value must be a valid index into products.
     * The result is also null when the row's category has no section.
     */
    fun sectionPositionAt(productPosition: Int): Int? = when (productPosition) {
        RecyclerView.NO_POSITION -> null
        else -> sectionsByCategory[products[productPosition].categoryName]?.position
    }

    override fun getItemCount(): Int = products.size
    /**
     * This value must match onCreateViewHolder, because onBindViewHolder casts the holder based on
     * the same viewType.
     */
    override fun getItemViewType(position: Int): Int = products[position].viewType
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // View type 10 is a category header
        if (products[position].viewType == 10) {
            // The cast holds only because onCreateViewHolder built a CategoryViewHolder for type
            // 10.
            val holder = viewHolder as CategoryViewHolder
            val product = products[position]
            (holder.binding.titleText as TextView).text = product.categoryName
            return
        }
        val holder = viewHolder as GridViewHolder
        val product = products[position]
        ImageLoader.loadImage(holder.binding.productImage, product.imageUrl, R.drawable.ic_logo_placeholder, R.drawable.ic_logo_placeholder)
        holder.binding.nameText.text = product.name
        // ORing in the strike-through flag again on a recycled view changes nothing.
        holder.binding.originalPriceText.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        if (product.hasMultiplePrices()) {
            holder.binding.originalPriceText.visibility = View.GONE
            holder.binding
                .priceText.text = context.getString(R.string.price_on_selection)
        }
        else {
            product.priceAfterDiscount?.let { priceAfterDiscount ->
                holder.binding.priceText.text = CurrencyFormatter.format(currencyCode, priceAfterDiscount.toDouble())
            }
            // The original price is shown only next to a discounted price.
            holder.binding
                .originalPriceText.visibility = if (product.hasDiscount()) View.VISIBLE else View.GONE
            product.price?.let { price -> holder.binding.originalPriceText.text = CurrencyFormatter.format(currencyCode, price.toDouble()) }
        }
        // These listeners capture the product bound now, and each rebind replaces them.
        holder.binding.addButton.setOnClickListener { onProductClicked(product) }
        holder.binding.rootLayout.setOnClickListener { onProductClicked(product) }
        if (product.isAddedToCart()) {
            holder.binding.quantityText.text = product.cartQuantity.toString()
            holder.binding.quantityLayout.visibility = View.VISIBLE
            holder.binding.addButton.visibility = View.GONE
            // A plain product with quantity above 1, for example 3, gets the decrease button.
            // Quantity 1, or any product with options or variants, gets the delete button instead.
            if (product.cartQuantity != 1 && !product.hasOptions && !product.hasVariants) {
                holder.binding.deleteButton.visibility = View.GONE
                holder.binding.decreaseButton.visibility = View.VISIBLE
            }
            else {
                holder.binding.deleteButton.visibility = View.VISIBLE
                holder.binding.decreaseButton.visibility = View.GONE
            }
            holder.binding.deleteButton.setOnClickListener {
                // This reports one less than the cart quantity, so at quantity 1 it reports 1 ->
                // 0.
                onQuantityChanged(product, product.cartQuantity, product.cartQuantity - 1)
            }
            // Unlike increase and delete, this reports the fixed values 1 and Int.MIN_VALUE
            // instead of the cart quantity.
            holder.binding.decreaseButton.setOnClickListener { onCartChanged(product, 1, Int.MIN_VALUE) }
            holder.binding.increaseButton.setOnClickListener {
                onQuantityChanged(product, product.cartQuantity, product.cartQuantity + 1)
            }
        }
        else {
            holder.binding.quantityLayout.visibility = View.GONE
            holder.binding.addButton.visibility = View.VISIBLE
        }
        // This runs after the cart branch, so an unavailable product hides the add button and
        // quantity controls even when it is in the cart.
        when (product.availabilityStatus) {
            ProductAvailabilityStatus.AVAILABLE -> {
                holder.binding.unavailableOverlay.visibility = View.GONE
                holder.binding.unavailableLabel.visibility = View.GONE
            }
            ProductAvailabilityStatus.UNAVAILABLE -> {
                holder.binding.rootLayout.isClickable = false
                holder.binding.unavailableOverlay.visibility = View.VISIBLE
                holder.binding.unavailableLabel.visibility = View.VISIBLE
                holder.binding.addButton.visibility = View.GONE
                holder.binding.quantityLayout.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            10 -> CategoryViewHolder(CategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> GridViewHolder(ProductGroceryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    inner class GridViewHolder(val binding: ProductGroceryItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    inner class CategoryViewHolder(val binding: CategoryBinding) : RecyclerView.ViewHolder(binding.root)
}
