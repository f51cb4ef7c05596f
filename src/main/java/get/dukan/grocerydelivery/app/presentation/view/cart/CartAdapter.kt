/*
 * Renders each cart product as a row with its image, name, variant and option summary, special
 * request, price, struck-through pre-discount total and quantity controls. The adapter keeps no
 * mutable state of its own. Every click is passed to the constructor callbacks with the item's id,
 * so the owner must update the cart and supply a new list or adapter to redraw. Rows whose
 * productId matches an entry in errorProducts hide their controls and show a not-available panel
 * with its own remove action.
 */
package get.dukan.grocerydelivery.app.presentation.view.cart

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.CurrencyFormatter
import databinding.ItemCartBinding
import app.entity.ProductEntity
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutErrorProduct
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import image.loadImage
import app.listeners.DebouncedClickListener
import lingver.Lingver

open class CartAdapter(
    private val items: List<ProductEntity>,
    private val errorProducts: List<CheckoutErrorProduct>,
    private val cartStore: CartStore?,
    private val onPlusClick: (position: Long, specialRequest: String?, itemModel: ProductEntity) -> Unit,
    private val onMinusClick: (position: Long, specialRequest: String?, itemModel: ProductEntity) -> Unit,
    private val onRemoveClick: (position: Long, itemModel: ProductEntity) -> Unit
) : RecyclerView.Adapter<CartAdapter.CartHolder>() {

    inner class CartHolder(
        val binding: ItemCartBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartHolder {
        val binding = ItemCartBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
        return CartHolder(binding)
    }

    override fun onBindViewHolder(holder: CartHolder, position: Int) {
        val binding: ItemCartBinding = holder.binding

        val currentItem: ProductEntity = items[position]
        binding.productImageView.loadImage(
            imageUrl = currentItem.imageUrl,
            placeHolder = R.drawable.ic_logo_placeholder,
            error = R.drawable.ic_logo_placeholder,
        )
        binding.itemTitleTV.text = currentItem.name
        // The description line appears only when there is a variant or at least one option group.
        // For variant "Large" with options "Cheese" and "Olives", the builder yields "Large,
        // Cheese, Olives". With no variant it starts ", Cheese", which the trim below reduces to
        // "Cheese".
        if (currentItem.hasVariants || currentItem.optionGroups.isNotEmpty()) {
            binding.productDescriptionTextView.visibility = View.VISIBLE
            val strBuilder = StringBuilder()
            // An Arabic locale uses the Arabic comma. The trim compares only symbol[0], which
            // works because each separator is a single character.
            val symbol = if (Lingver.getInstance().locale.language == "ar") "،" else ","
            if (currentItem.hasVariants) {
                strBuilder.append(currentItem.variantName)
            }
            currentItem.optionGroups.forEach { item ->
                item.options.forEach { option ->
                    strBuilder.append("${symbol} ${option.optionName}")
                }
            }

            // Strip separators and spaces from both ends
            val trimmedString = strBuilder.trim { it == symbol[0] || it == ' ' }

            // Display the trimmed string
            binding.productDescriptionTextView.text = trimmedString

        } else {
            binding.productDescriptionTextView.visibility = View.GONE
        }
        binding.specialRequestContainer.visibility =
            if (currentItem.hasSpecialRequest()) View.VISIBLE else View.GONE
        binding.specialRequestTextView.text = currentItem.specialRequest ?: ""
        binding.itemPrice.text =
            CurrencyFormatter.formatCurrency(cartStore?.countryCode, currentItem.totalPrice)
        // The old price is the unit price times quantity, while itemPrice shows totalPrice
        // straight from the entity. It is struck through and shown only when price differs from
        // priceAfterDiscount.
        binding.itemOldPrice.text =
            CurrencyFormatter.formatCurrency(cartStore?.countryCode, currentItem.price * currentItem.quantity)
        binding.itemQuantity.text = currentItem.quantity.toString()
        binding.itemOldPrice.paintFlags = binding.itemOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.itemOldPrice.visibility = if (currentItem.price != currentItem.priceAfterDiscount)
            View.VISIBLE else View.GONE
        // adjust delete & minus buttons
        if (currentItem.quantity == 1) {
            binding.deleteFromCartImg.visibility = View.VISIBLE
            binding.minusImg.visibility = View.GONE
        } else {
            binding.deleteFromCartImg.visibility = View.GONE
            binding.minusImg.visibility = View.VISIBLE
        }

        // Plus and minus are wrapped in DebouncedClickListener with 500L, while delete and
        // removeItemTV use plain listeners. The callbacks' "position" parameter receives
        // currentItem.id, not the adapter position.
        binding.plusImg.setOnClickListener(DebouncedClickListener(binding.plusImg, 500L) {
            onPlusClick(currentItem.id, currentItem.specialRequest, currentItem)
        })
        binding.minusImg.setOnClickListener(DebouncedClickListener(binding.minusImg, 500L) {
            onMinusClick(currentItem.id, currentItem.specialRequest, currentItem)
        })
        binding.deleteFromCartImg.setOnClickListener {
            onRemoveClick(currentItem.id, currentItem)
        }
        // Matching uses productId against the error ids rather than the cart line id, so every
        // cart line of the same product is flagged.
        val isErrorItem = errorProducts.any { it.id == currentItem.productId }
        if (isErrorItem) {
            binding.controllersContainer.visibility = View.GONE
            binding.productNotAvailableContainer.visibility = View.VISIBLE
        } else {
            binding.controllersContainer.visibility = View.VISIBLE
            binding.productNotAvailableContainer.visibility = View.GONE
        }
        binding.removeItemTV.setOnClickListener {
            onRemoveClick(currentItem.id, currentItem)
        }
    }

    override fun getItemCount(): Int = items.size
}
