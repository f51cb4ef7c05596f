/*
 * Displays category headers and detailed food product cards, with name, optional description,
 * price and cart controls, in one RecyclerView list. The owner fills products and
 * sectionsByCategory and notifies the adapter. Each item's viewType picks the holder in
 * onCreateViewHolder, and onBindViewHolder sets text, visibility and listeners on every bind. Taps
 * on the card and on add controls pass the section position looked up by category name, or 0 when
 * none is found.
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
import app.ui.binding.ProductFoodItemBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.Section
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductAvailabilityStatus
import image.ImageLoader

class ProductListAdapter(
    val currencyCode: String,
    val context: Context,
    val onProductClicked: (Product, sectionPosition: Int, position: Int) -> Unit,
    val onAddClicked: (Product, sectionPosition: Int, position: Int) -> Unit,
    val onDecrementClicked: (Product) -> Unit,
    val onDeleteClicked: (Product) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Headers and products share this one list, so adapter positions index it directly; changes
     * need a notify call from the owner.
     */
    val products = mutableListOf<Product>()
    /**
     * Maps a category name to its Section; a linked map keeps insertion order, and only
     * sectionPositionAt reads it.
     */
    val sectionsByCategory = linkedMapOf<String, Section>()
    /**
     * Null for NO_POSITION or an unknown category; for example a product whose categoryName maps
     * to a Section at position 4 returns 4.
     */
    fun sectionPositionAt(productPosition: Int): Int? = when (productPosition) {
        RecyclerView.NO_POSITION -> null
        else -> sectionsByCategory[products[productPosition].categoryName]?.position
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun getItemViewType(position: Int): Int {
        return products[position].viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // View type 10 is a category header
        if (products[position].viewType == 10) {
            // The cast holds because onCreateViewHolder built a CategoryViewHolder for view type
            // 10.
            val holder = viewHolder as CategoryViewHolder
            val product = products[position]
            (holder.binding.categoryTitle as TextView).text = product.categoryName
            return
        }
        val holder = viewHolder as DetailedProductViewHolder
        val product = products[position]
        ImageLoader.loadImage(holder.binding.productImage, product.imageUrl, R.drawable.ic_logo_placeholder, R.drawable.ic_logo_placeholder)
        holder.binding.productTitleTextView.text = product.name
        holder.binding.productOldPriceTextView.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // Multi-price products show a fixed prompt instead of a figure and hide the struck-out
        // price.
        if (product.hasMultiplePrices()) {
            holder.binding.productOldPriceTextView.visibility = View.GONE
            holder.binding.productPriceTextView.text = context.getString(R.string.price_on_selection)
        } else {
            product.priceAfterDiscount?.let { priceAfterDiscount ->
                holder.binding.productPriceTextView.text = CurrencyFormatter.formatCurrency(currencyCode, priceAfterDiscount.toDouble())
            }
            // The original price shows struck through only when hasDiscount is true, beside the
            // discounted price.
            holder.binding.productOldPriceTextView.visibility =
                if (product.hasDiscount()) View.VISIBLE else View.GONE
            product.price?.let { price ->
                holder.binding.productOldPriceTextView.text = CurrencyFormatter.formatCurrency(currencyCode, price.toDouble())
            }
        }
        // Visibility is set on both paths so a recycled card never keeps the previous product's
        // description.
        product.description?.let { description ->
            holder.binding.productDescriptionTextView.visibility = View.VISIBLE
            holder.binding.productDescriptionTextView.text = description
        } ?: run { holder.binding.productDescriptionTextView.visibility = View.GONE }
        // Each bind replaces the listeners, capturing this product and the position passed to this
        // bind.
        holder.binding.plusSingleButton.setOnClickListener { onAddClicked(product, sectionPositionAt(position) ?: 0, position) }
        holder.binding.rootCard.setOnClickListener { onProductClicked(product, sectionPositionAt(position) ?: 0, position) }
        if (product.isAddedToCart) {
            holder.binding.amountTextView.text = product.cartQuantity.toString()
            holder.binding.plusMinusController.visibility = View.VISIBLE
            holder.binding.plusSingleButton.visibility = View.GONE
            // A plain product with a quantity other than 1 gets minus; quantity 1, options or
            // variants get delete instead, so quantity 2 with options shows delete.
            if (product.cartQuantity != 1 && !product.hasOptions && !product.hasVariants) {
                 holder.binding.deleteMultiButton.visibility = View.GONE
                 holder.binding.minusMultiButton.visibility = View.VISIBLE
            } else {
                 holder.binding.deleteMultiButton.visibility = View.VISIBLE
                 holder.binding.minusMultiButton.visibility = View.GONE
            }
            // All three controller listeners are set even when a button is hidden; a hidden button
            // cannot be tapped.
            holder.binding.minusMultiButton.setOnClickListener {
                 onDecrementClicked(product)
            }
            holder.binding.plusMultiButton.setOnClickListener {
                onAddClicked(product, sectionPositionAt(position) ?: 0, position)
            }
            holder.binding.deleteMultiButton.setOnClickListener {
                onDeleteClicked(product)
            }
        } else {
             holder.binding.plusMinusController.visibility = View.GONE
             holder.binding.plusSingleButton.visibility = View.VISIBLE
        }
        when (product.availabilityStatus) {
            ProductAvailabilityStatus.AVAILABLE -> {
                holder.binding.unavailableProductOverlay.visibility = View.GONE
                holder.binding.unavailableProductTextView.visibility = View.GONE
            }
            ProductAvailabilityStatus.UNAVAILABLE -> {
                // Runs after setOnClickListener on the card, which would otherwise make it
                // clickable again; the next bind's call to that method restores clickability for
                // an available item.
                holder.binding.rootCard.isClickable = false
                holder.binding.unavailableProductOverlay.visibility = View.VISIBLE
                holder.binding.unavailableProductTextView.visibility = View.VISIBLE
                // Overrides the cart-state visibility set earlier, so an unavailable product
                // offers no add or quantity controls.
                holder.binding.plusSingleButton.visibility = View.GONE
                holder.binding.plusMinusController.visibility = View.GONE
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 10 inflates a header and any other value a food card; attachToParent is false
        // because RecyclerView attaches the view.
        return when(viewType) {
            10 -> CategoryViewHolder(CategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> DetailedProductViewHolder(ProductFoodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    inner class DetailedProductViewHolder(val binding: ProductFoodItemBinding) : RecyclerView.ViewHolder(binding.rootCard)

    inner class CategoryViewHolder(val binding: CategoryBinding) : RecyclerView.ViewHolder(binding.root)
}
