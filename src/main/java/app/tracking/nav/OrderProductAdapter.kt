/*
 * Shows the products of a tracked order as RecyclerView rows, one row for each entry of
 * orderProducts. onCreateViewHolder inflates the item layout and builds its binding by hand,
 * looking up each child view in turn. onBindViewHolder then fills in the image, name, quantity,
 * variant text, special request and price for the row's position. The list and currencyCode are
 * shared mutable state read at bind time, so callers set them before rows are bound and notify the
 * adapter after changing them.
 */
package app.tracking.nav

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import image.ImageLoader
import app.ui.binding.ItemProductTrackingBinding
import app.util.CurrencyFormatter
import android.view.LayoutInflater
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderProduct

/**
 * Callers may change this list directly. The adapter only reads it by position and size, so
 * changes show up after the usual notify calls.
 */
class OrderProductAdapter(
    val orderProducts: MutableList<OrderProduct> = mutableListOf()
): RecyclerView.Adapter<OrderProductAdapter.ProductViewHolder>() {

    /**
     * Passed to CurrencyFormatter for every row's price. Assigning it does not trigger a rebind,
     * so rows already on screen keep their old formatting.
     */
    var currencyCode: String = ""

    inner class ProductViewHolder(
        val binding: ItemProductTrackingBinding
    ): RecyclerView.ViewHolder(binding.root)

    // Looks up every view of the item layout and fails on the first one that is missing.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the item view to the parent itself.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_tracking, parent, false)
        /**
         * missingId always holds the id that is about to be looked up, so when a lookup returns
         * null, the exception below names exactly that view.
         */
        var missingId = R.id.itemDetailsContainer
        val itemDetailsContainer = ViewBindings.findChildViewById(view, R.id.itemDetailsContainer) as LinearLayout?
        if (itemDetailsContainer != null) {
            missingId = R.id.itemImageContainer
            val itemImageContainer = ViewBindings.findChildViewById(view, R.id.itemImageContainer) as CardView?
            if (itemImageContainer != null) {
                missingId = R.id.itemImageView
                val itemImageView = ViewBindings.findChildViewById(view, R.id.itemImageView) as ImageView?
                if (itemImageView != null) {
                    missingId = R.id.itemQuantityTextView
                    val itemQuantityTextView = ViewBindings.findChildViewById(view, R.id.itemQuantityTextView) as TextView?
                    if (itemQuantityTextView != null) {
                        missingId = R.id.nameTV
                        val nameTextView = ViewBindings.findChildViewById(view, R.id.nameTV) as TextView?
                        if (nameTextView != null) {
                            missingId = R.id.priceTV
                            val priceTextView = ViewBindings.findChildViewById(view, R.id.priceTV) as TextView?
                            if (priceTextView != null) {
                                missingId = R.id.productVariantOptionsDescriptionTextView
                                val productVariantOptionsDescriptionTextView =
                                    ViewBindings.findChildViewById(view, R.id.productVariantOptionsDescriptionTextView) as TextView?
                                if (productVariantOptionsDescriptionTextView != null) {
                                    missingId = R.id.specialMessageContainer
                                    val specialMessageContainer = ViewBindings.findChildViewById(view, R.id.specialMessageContainer) as LinearLayout?
                                    if (specialMessageContainer != null) {
                                        missingId = R.id.specialRequestTextView
                                        val specialRequestTextView = ViewBindings.findChildViewById(view, R.id.specialRequestTextView) as TextView?
                                        if (specialRequestTextView != null) {
                                            // Reached only when all nine child views exist. The
                                            // root is cast to LinearLayout, so a layout with a
                                            // different root type fails here with a cast error.
                                            val binding = ItemProductTrackingBinding(
                                                view as LinearLayout,
                                                itemDetailsContainer,
                                                itemImageContainer,
                                                itemImageView,
                                                itemQuantityTextView,
                                                nameTextView,
                                                priceTextView,
                                                productVariantOptionsDescriptionTextView,
                                                specialMessageContainer,
                                                specialRequestTextView
                                            )
                                            return ProductViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        /**
         * getResourceName turns the numeric id into its package:type/entry form, so the exception
         * carries a readable view name.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        with(holder.binding){
            val orderProduct = orderProducts[position]
            ImageLoader.loadImage(
                itemImageView,
                orderProduct.image,
                R.drawable.ic_logo_placeholder,
                R.drawable.ic_logo_placeholder
            )
            nameTV.text = orderProduct.name
            // A quantity of 0 or less hides the badge, but the text is still set; a quantity of 3
            // reads "x3".
            itemQuantityTextView.isVisible = orderProduct.quantity > 0
            itemQuantityTextView.text = buildString {
                append('x')
                append(orderProduct.quantity)
            }
            productVariantOptionsDescriptionTextView.text = orderProduct.productVariantOptionsDescription
            // The container's visibility follows hasSpecialRequest(), while the text below is
            // assigned only when specialRequest is non-null.
            specialMessageContainer.isVisible = orderProduct.hasSpecialRequest()
            if(orderProduct.specialRequest != null){
                specialRequestTextView.text = orderProduct.specialRequest
            }
            // totalPrice is formatted with the adapter-wide currencyCode, not with a code carried
            // by each product.
            priceTV.text = CurrencyFormatter.formatCurrency(currencyCode, orderProduct.totalPrice)
        }
    }

    /**
     * The count mirrors orderProducts directly, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = orderProducts.size
}
