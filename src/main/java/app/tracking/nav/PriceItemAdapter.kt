/*
 * Renders an order's price breakdown as RecyclerView rows, one for each PriceItem, and draws the
 * last item as a total row in a separate layout. getItemViewType chooses the row kind from the
 * position, and onCreateViewHolder builds the matching holder. onBindViewHolder then applies each
 * side's text, font and colour from its OrderLineStyle and OrderLineColor, and the total row also
 * carries footerText. Fonts and colours are resolved through the constructor's context, while
 * layouts are inflated from the parent's context.
 */
package app.tracking.nav

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PriceRowBinding
import app.ui.binding.ItemKeyValueBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.OrderLineColor
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.OrderLineStyle
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.PriceItem

/**
 * priceItems is a read-only List fixed at construction. footerText appears only on the total row.
 */
class PriceItemAdapter(val context: Context, val priceItems: List<PriceItem>, val footerText: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Any view type other than 1 is treated as an ordinary price line, whose type is 0.
     */
    val totalViewType = 1

    override fun getItemCount(): Int = priceItems.size

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the total. With four items, positions 0 to 2 return 0 and
        // position 3 returns 1, and a single item is itself the total row.
        return if (position == priceItems.size - 1) totalViewType else 0
    }

    /**
     * viewType comes from getItemViewType, so only the last position reaches the total-row branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == totalViewType) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_total_price_tracking,
                parent,
                false
            )
            // Each child of the total layout is looked up in turn. missingId tracks the current
            // one, so the exception names the first view that is absent.
            var missingId = R.id.keyTV
            val keyTextView = ViewBindings.findChildViewById(view, R.id.keyTV) as TextView?
            if (keyTextView != null) {
                missingId = R.id.paidByTV
                val paidByTextView = ViewBindings.findChildViewById(view, R.id.paidByTV) as TextView?
                if (paidByTextView != null) {
                    missingId = R.id.valueTV
                    val valueTextView = ViewBindings.findChildViewById(view, R.id.valueTV) as TextView?
                    if (valueTextView != null) {
                        // The binding is assembled by hand from the found views, with the root
                        // cast to LinearLayout; a layout with a different root type would throw
                        // here.
                        val binding = PriceRowBinding(view as LinearLayout, keyTextView, paidByTextView, valueTextView, 1)
                        return TotalPriceViewHolder(binding)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Ordinary price lines use the generated inflate method instead of the manual lookup
        // above.
        val binding = ItemKeyValueBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PriceItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is worked out again from the position, so the holder cast below matches
        // the holder created for that type.
        if (getItemViewType(position) == totalViewType) {
            val totalPriceViewHolder = holder as TotalPriceViewHolder
            val priceItem = priceItems[position]
            val leftItem = priceItem.left
            // Every bind sets the typeface and colour for both sides, so a recycled holder carries
            // no styling over from its previous position.
            val orderLineStyle = leftItem.style
            val orderLineColor = leftItem.color
            totalPriceViewHolder.binding.labelTextView.text = leftItem.value
            // BOLD and ITALIC both map to the semi-bold font and NORMAL to the regular one, so no
            // italic face is applied.
            when (orderLineStyle){
                OrderLineStyle.BOLD -> {
                    totalPriceViewHolder.binding.labelTextView.typeface = ResourcesCompat.getFont(context, R.font.font_semi_bold)
                }
                OrderLineStyle.ITALIC -> {
                    totalPriceViewHolder.binding.labelTextView.typeface = ResourcesCompat.getFont(context, R.font.font_semi_bold)
                }
                OrderLineStyle.NORMAL -> {
                    totalPriceViewHolder.binding.labelTextView.typeface = ResourcesCompat.getFont(context, R.font.font_regular)
                }
            }
            // DEFAULT and GREY use the cart price item colours, and RED uses the shared red colour
            // resource.
            when (orderLineColor){
                OrderLineColor.DEFAULT -> {
                    totalPriceViewHolder.binding.labelTextView.setTextColor(ContextCompat.getColor(context, R.color.cart_price_items_default_text_color))
                }
                OrderLineColor.GREY -> {
                    totalPriceViewHolder.binding.labelTextView.setTextColor(ContextCompat.getColor(context, R.color.cart_price_items_grey_text_color))
                }
                OrderLineColor.RED -> {
                    totalPriceViewHolder.binding.labelTextView.setTextColor(ContextCompat.getColor(context, R.color.red))
                }
            }
            // The right-hand item follows the same style and colour rules, applied to the
            // binding's extraTextView.
            val rightItem = priceItem.right
            val orderLineStyleForRightItem = rightItem.style
            val orderLineColorForRightItem = rightItem.color
            // The right item's value goes to extraTextView, which leaves valueTextView for
            // footerText.
            totalPriceViewHolder.binding.extraTextView.text = rightItem.value
            when (orderLineStyleForRightItem){
                OrderLineStyle.BOLD -> {
                    totalPriceViewHolder.binding.extraTextView.typeface = ResourcesCompat.getFont(context, R.font.font_semi_bold)
                }
                OrderLineStyle.ITALIC -> {
                    totalPriceViewHolder.binding.extraTextView.typeface = ResourcesCompat.getFont(context, R.font.font_semi_bold)
                }
                OrderLineStyle.NORMAL -> {
                    totalPriceViewHolder.binding.extraTextView.typeface = ResourcesCompat.getFont(context, R.font.font_regular)
                }
            }
            when (orderLineColorForRightItem){
                OrderLineColor.DEFAULT -> {
                    totalPriceViewHolder.binding.extraTextView.setTextColor(ContextCompat.getColor(context, R.color.cart_price_items_default_text_color))
                }
                OrderLineColor.GREY -> {
                    totalPriceViewHolder.binding.extraTextView.setTextColor(ContextCompat.getColor(context, R.color.cart_price_items_grey_text_color))
                }
                OrderLineColor.RED -> {
                    totalPriceViewHolder.binding.extraTextView.setTextColor(ContextCompat.getColor(context, R.color.red))
                }
            }
            // The footer view appears only when footerText has at least one character, and its
            // text is assigned either way.
            totalPriceViewHolder.binding.valueTextView.isVisible = footerText.isNotEmpty()
            totalPriceViewHolder.binding.valueTextView.text = footerText
        } else {
            // Ordinary rows put the left item in keyTV and the right item in valueTV, with the
            // same style and colour mapping as the total row.
            val priceItemViewHolder = holder as PriceItemViewHolder
            val priceItem = priceItems[position]
            val leftItem = priceItem.left
            val orderLineStyle = leftItem.style
            val orderLineColor = leftItem.color
            priceItemViewHolder.binding.keyTV.text = leftItem.value
            when (orderLineStyle){
                OrderLineStyle.BOLD -> {
                    priceItemViewHolder.binding.keyTV.typeface = ResourcesCompat.getFont(context, R.font.font_semi_bold)
                }
                OrderLineStyle.ITALIC -> {
                    priceItemViewHolder.binding.keyTV.typeface = ResourcesCompat.getFont(context, R.font.font_semi_bold)
                }
                OrderLineStyle.NORMAL -> {
                    priceItemViewHolder.binding.keyTV.typeface = ResourcesCompat.getFont(context, R.font.font_regular)
                }
            }
            when (orderLineColor){
                OrderLineColor.DEFAULT -> {
                    priceItemViewHolder.binding.keyTV.setTextColor(ContextCompat.getColor(context, R.color.cart_price_items_default_text_color))
                }
                OrderLineColor.GREY -> {
                    priceItemViewHolder.binding.keyTV.setTextColor(ContextCompat.getColor(context, R.color.cart_price_items_grey_text_color))
                }
                OrderLineColor.RED -> {
                    priceItemViewHolder.binding.keyTV.setTextColor(ContextCompat.getColor(context, R.color.red))
                }
            }
            // The right-hand value is styled on its own, so the two columns of a line can differ
            // in weight and colour.
            val rightItem = priceItem.right
            val orderLineStyleForRightItem = rightItem.style
            val orderLineColorForRightItem = rightItem.color
            priceItemViewHolder.binding.valueTV.text = rightItem.value
            when (orderLineStyleForRightItem){
                OrderLineStyle.BOLD -> {
                    priceItemViewHolder.binding.valueTV.typeface = ResourcesCompat.getFont(context, R.font.font_semi_bold)
                }
                OrderLineStyle.ITALIC -> {
                    priceItemViewHolder.binding.valueTV.typeface = ResourcesCompat.getFont(context, R.font.font_semi_bold)
                }
                OrderLineStyle.NORMAL -> {
                    priceItemViewHolder.binding.valueTV.typeface = ResourcesCompat.getFont(context, R.font.font_regular)
                }
            }
            when (orderLineColorForRightItem){
                OrderLineColor.DEFAULT -> {
                    priceItemViewHolder.binding.valueTV.setTextColor(ContextCompat.getColor(context, R.color.cart_price_items_default_text_color))
                }
                OrderLineColor.GREY -> {
                    priceItemViewHolder.binding.valueTV.setTextColor(ContextCompat.getColor(context, R.color.cart_price_items_grey_text_color))
                }
                OrderLineColor.RED -> {
                    priceItemViewHolder.binding.valueTV.setTextColor(ContextCompat.getColor(context, R.color.red))
                }
            }
        }
    }

    /**
     * Both holders wrap the binding's rootLayout, and the bind code reaches child views only
     * through the stored binding.
     */
    inner class TotalPriceViewHolder(val binding: PriceRowBinding) : RecyclerView.ViewHolder(binding.rootLayout)
    inner class PriceItemViewHolder(val binding: ItemKeyValueBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}
