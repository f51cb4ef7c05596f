/*
 * Binds a mixed list of sub-category header rows and grid product cards, with each row's
 * Product.viewType choosing both the holder made in onCreateViewHolder and the branch taken in
 * onBindViewHolder. Cards show the image, the name and prices formatted with currencyCode, and
 * route taps through the constructor callbacks. The owner fills products and sectionsByName, and
 * getSectionPosition joins them so a scroll listener can map a visible row to its sub-category
 * menu index.
 */
package app.products.ui

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CategoryBinding
import app.ui.binding.ProductGroceryItemBinding
import app.util.CurrencyFormatter
import image.ImageLoader
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.Section
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductAvailabilityStatus

class ProductGridAdapter(
    val currencyCode: String,
    val context: Context,
    val onItemClick: (Product, Int, Int) -> Unit,
    val onQuantityChange: (Product, Int, Int) -> Unit,
    val onProductSelect: (Product) -> Unit,
    val onFavoriteClick: (Product) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds one entry per row, headers included; its indices are the adapter positions read by
     * getItemViewType, onBindViewHolder and the click handlers.
     */
    val products = mutableListOf<Product>()

    /**
     * Keyed by sub-category name and matched against Product.subCategoryName in
     * getSectionPosition.
     */
    val sectionsByName = mutableMapOf<String, Section>()

    /**
     * Returns null when the row's subCategoryName has no entry, and the listeners then leave the
     * menu alone; productPosition must be a valid index into products.
     */
    fun getSectionPosition(productPosition: Int): Int? {
        val productName = products[productPosition].subCategoryName
        return sectionsByName[productName]?.position
    }

    override fun getItemCount(): Int = products.size

    override fun getItemViewType(position: Int): Int {
        return products[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // view type 10 marks a sub-category header row
        if (products[position].viewType == 10) {
            ((holder as SectionHeaderViewHolder).binding.categoryTitle as TextView).text =
                products[position].subCategoryName
        } else {
            (holder as ProductViewHolder).binding.apply {
                val product = products[position]
                ImageLoader.loadImage(productImage,
                    product.imageUrl,
                    R.drawable.ic_logo_placeholder,
                    R.drawable.ic_logo_placeholder
                )
                productDescriptionTextView.text = product.name
                // OR-ing in the strike-through flag on every bind has no further effect once the
                // flag is set.
                oldPriceTextView.paintFlags =
                    oldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                // With several prices no single figure fits, so the old price is hidden and a
                // fixed label replaces the price.
                if (product.hasMultiplePrices()) {
                    oldPriceTextView.visibility = View.GONE
                    priceTextView.text =
                        context.getString(R.string.price_on_selection)
                } else {
                    product.priceAfterDiscount?.let {
                        priceTextView.text = CurrencyFormatter.formatCurrency(
                            currencyCode, it.toDouble()
                        )
                    }
                    // The struck-through original price shows only when hasDiscount() is true,
                    // though its text is filled from price either way.
                    oldPriceTextView.visibility =
                        if (product.hasDiscount()) View.VISIBLE else View.GONE
                    product.price?.let {
                        oldPriceTextView.text = CurrencyFormatter.formatCurrency(
                            currencyCode, it.toDouble()
                        )
                    }
                }
                // These handlers re-read products at bindingAdapterPosition when tapped, so they
                // report the row's current item rather than the one present at bind time.
                plusImageSingle.setOnClickListener {
                    onItemClick(
                        products[holder.bindingAdapterPosition],
                        PLUS_ICON_CLICKED,
                        ProductViewHolder.DEFAULT_INDEX
                    )
                }
                rootLayout.setOnClickListener {
                    onItemClick(
                        products[holder.bindingAdapterPosition],
                        PRODUCT_ITEM_CLICKED,
                        ProductViewHolder.DEFAULT_INDEX
                    )
                }
                // Visibility is set in both branches because holders are recycled and may carry
                // another product's state.
                if (product.isAddedToCart) {
                    amountTextView.text = product.cartQuantity.toString()
                    plusMinusController.visibility = View.VISIBLE
                    plusImageSingle.visibility = View.GONE

                    // Example: a plain product with cartQuantity 3 shows the minus button, while
                    // at quantity 1, or with options or variants, the delete button replaces it.
                    if (product.cartQuantity == 1 || product.hasOptions || product.hasVariants) {
                        deleteMultiButton.visibility = View.VISIBLE
                        minusMultiButton.visibility = View.GONE
                    } else {
                        deleteMultiButton.visibility = View.GONE
                        minusMultiButton.visibility = View.VISIBLE
                    }

                    // Unlike the other handlers, this passes the product captured when the row was
                    // bound.
                    minusMultiButton.setOnClickListener {
                        onQuantityChange(
                            product,
                            MINUS_ICON_CLICKED,
                            ProductViewHolder.DEFAULT_INDEX
                        )
                    }

                    plusMultiButton.setOnClickListener {
                        onItemClick(
                            products[holder.bindingAdapterPosition],
                            PLUS_ADD_BUTTON_CLICKED,
                            ProductViewHolder.DEFAULT_INDEX
                        )
                    }

                    deleteMultiButton.setOnClickListener {
                        onProductSelect(products[holder.bindingAdapterPosition])
                    }
                } else {
                    plusMinusController.visibility = View.GONE
                    plusImageSingle.visibility = View.VISIBLE
                }

                // Runs after the cart block, so for unavailable products its hiding of the add
                // controls wins; statuses other than the two named change nothing here.
                when (product.availabilityStatus) {
                    ProductAvailabilityStatus.AVAILABLE -> {
                        unavailableProductOverlay.visibility = View.GONE
                        unavailableProductTextView.visibility = View.GONE
                    }
                    ProductAvailabilityStatus.UNAVAILABLE -> {
                        // The setOnClickListener call above makes rootLayout clickable again on
                        // every bind, so this has to come after it to take effect.
                        rootLayout.isClickable = false
                        unavailableProductOverlay.visibility = View.VISIBLE
                        unavailableProductTextView.visibility = View.VISIBLE
                        plusImageSingle.visibility = View.GONE
                        plusMinusController.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Matches the header check in onBindViewHolder, so each holder cast there agrees with the
        // holder made here.
        return if (viewType == 10) {
            SectionHeaderViewHolder(
                CategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            ProductViewHolder(
                ProductGroceryItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    class ProductViewHolder(val binding: ProductGroceryItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
        companion object {
            /**
             * Passed as the third argument of every onItemClick and onQuantityChange call in this
             * adapter.
             */
            const val DEFAULT_INDEX = 0
        }
    }

    class SectionHeaderViewHolder(
        val binding: CategoryBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
