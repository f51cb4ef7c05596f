/*
 * Shows product search results in a RecyclerView, each row inflated from item_search_product and
 * wrapped in a ProductViewHolder. Binding fills in the name, price and cart quantity, then sets
 * which cart controls and availability views are visible. The callbacks passed in run when the row
 * or its controls are tapped. products is read by index on every bind, so a caller changing it
 * must notify the adapter for rows to update.
 */
package app.ui.productsearch

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import image.ImageLoader
import app.util.CurrencyFormatter
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.ProductAvailabilityStatus

class ProductSearchAdapter(
    val products: MutableList<Product>,
    private val cartStore: CartStore,
    private val onProductClicked: (Product, Int) -> Unit,
    private val addProductToCart: (Product, Int) -> Unit,
    private val decrementProduct: (Product) -> Unit,
    private val deleteProductFromCart: (Product) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_product, parent, false)
        // Holds the id of the child looked up last, so a failed lookup reports it
        var missingId = R.id.amountControlContainer
        // run is inline, so return ProductViewHolder leaves onCreateViewHolder, while return@run
        // only leaves the block and reaches the throw below. For example, if productImg is absent,
        // missingId is R.id.productImg when the block exits, and the exception names that id.
        run {
            // A view found with the wrong type fails here with ClassCastException, not with the
            // missing-view exception.
            val amountControlContainer = ViewBindings.findChildViewById(view, missingId) as FrameLayout? ?: return@run
            missingId = R.id.amountTV
            val amountTV = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.deleteMultiBtn
            val deleteMultiBtn = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.minusMultiBtn
            val minusMultiBtn = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.plusMinusController
            val plusMinusController = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@run
            missingId = R.id.plusMultiBtn
            val plusMultiBtn = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.plusSingleBtn
            val plusSingleBtn = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@run
            missingId = R.id.productContentContainer
            val productContentContainer = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@run
            missingId = R.id.productImg
            val productImg = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = R.id.productImgContainer
            val productImgContainer = ViewBindings.findChildViewById(view, missingId) as CardView? ?: return@run
            missingId = R.id.productPriceTV
            val productPriceTV = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.productTitleTV
            val productTitleTV = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = R.id.selectOptionsContainer
            val selectOptionsContainer = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@run
            missingId = R.id.unavailableProductOverlay
            val unavailableProductOverlay = ViewBindings.findChildViewById(view, missingId) as View? ?: return@run
            missingId = R.id.unavailableProductTextView
            val unavailableProductTextView = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run
            // The inflated root must be a CardView, or the cast throws.
            val binding = ItemSearchProductBinding(
                view as CardView,
                amountControlContainer,
                amountTV,
                deleteMultiBtn,
                minusMultiBtn,
                plusMinusController,
                plusMultiBtn,
                plusSingleBtn,
                productContentContainer,
                productImg,
                productImgContainer,
                productPriceTV,
                productTitleTV,
                selectOptionsContainer,
                unavailableProductOverlay,
                unavailableProductTextView
            )
            return ProductViewHolder(binding)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]
        // The cast holds because onCreateViewHolder only ever returns ProductViewHolder.
        holder as ProductViewHolder
        val binding = holder.binding

        ImageLoader.loadImage(
            binding.progress,
            product.imageUrl
        )
        binding.list.text = product.name
        // Products with several prices show a placeholder string instead of a figure. Otherwise
        // priceAfterDiscount is formatted for the store's country code, and a null price shows an
        // empty label.
        if (product.hasMultiplePrices()) {
            binding.labelText.text = binding.root.context.getString(R.string.price_on_selection)
        } else {
            binding.labelText.text = product.priceAfterDiscount?.toDouble()?.let { price ->
                CurrencyFormatter.formatCurrency(cartStore.countryCode, price)
            } ?: ""
        }
        // In the cart, panel replaces tabs and titleText shows the quantity. header is shown when
        // the product has options or the quantity is 1, and image otherwise. At quantity 1 header
        // shows; at 3 without options, image shows instead.
        if (product.isAddedToCart) {
            binding.titleText.text = product.cartQuantity.toString()
            binding.panel.visibility = VISIBLE
            binding.tabs.visibility = GONE

            if (product.hasOptions) {
                binding.image.visibility = GONE
                binding.header.visibility = VISIBLE
            } else if (product.cartQuantity == 1) {
                binding.image.visibility = GONE
                binding.header.visibility = VISIBLE
            } else {
                binding.image.visibility = VISIBLE
                binding.header.visibility = GONE
            }
        } else {
            // Out of the cart, only panel and tabs change; image and header are left as set
            // before.
            binding.panel.visibility = GONE
            binding.tabs.visibility = VISIBLE
        }
        // Runs after the cart block, so an unavailable product's panel is hidden even when it is
        // in the cart. Statuses other than these two leave appBar, refresh and toolbar as they
        // were.
        when (product.availabilityStatus) {
            ProductAvailabilityStatus.AVAILABLE -> {
                binding.appBar.visibility = VISIBLE
                binding.refresh.visibility = GONE
                binding.toolbar.visibility = GONE
            }
            ProductAvailabilityStatus.UNAVAILABLE -> {
                binding.root.isClickable = false
                binding.refresh.visibility = VISIBLE
                binding.toolbar.visibility = VISIBLE
                // INVISIBLE keeps appBar's space in the layout, unlike GONE.
                binding.appBar.visibility = INVISIBLE
                binding.panel.visibility = GONE
            }
            else -> {}
        }

        // Unavailable products never reach onProductClicked; the click only turns off clickability.
        binding.root.setOnClickListener {
            if (product.availabilityStatus == ProductAvailabilityStatus.UNAVAILABLE) {
                holder.itemView.isClickable = false
                return@setOnClickListener
            }
            onProductClicked(product, product.cartQuantity)
        }
        // tabs makes the same unavailable check as the row. Otherwise it asks to add the product,
        // passing the quantity as bound, before any change.
        binding.tabs.setOnClickListener {
            if (product.availabilityStatus == ProductAvailabilityStatus.UNAVAILABLE) {
                holder.itemView.isClickable = false
                return@setOnClickListener
            }
            addProductToCart(product, product.cartQuantity)
        }
        // plusMultiBtn adds one, minusMultiBtn takes one off, deleteMultiBtn removes the line.
        binding.badge.setOnClickListener {
            addProductToCart(product, product.cartQuantity)
        }
        // With the visibility rules above, a product at quantity 3 without options shows image, so
        // a tap calls decrementProduct. At quantity 1, header shows instead and a tap calls
        // deleteProductFromCart.
        binding.image.setOnClickListener {
            decrementProduct(product)
        }
        binding.header.setOnClickListener {
            deleteProductFromCart(product)
        }
    }
    /**
     * itemView is the binding's root card.
     */
    inner class ProductViewHolder(val binding: ItemSearchProductBinding) : RecyclerView.ViewHolder(binding.root)
}
