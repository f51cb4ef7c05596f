/*
 * Shows a list of price lines as key/value rows. Each row puts the item's left part in keyTV and
 * its right part in valueTV. Each side gets a font from its style and a text color from its color.
 * A divider appears above rows whose left text contains the to_pay string. onCreateViewHolder
 * inflates one binding per row, and onBindViewHolder restyles that row fully each time it is
 * bound.
 */
package cart.nav

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.FontLoader
import app.resources.ColorResolver
import app.ui.binding.ItemKeyValueBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.OrderLineColor
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.OrderLineStyle
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.PriceItem

/**
 * items is read by position at bind time, so getItemCount and onBindViewHolder always reflect the
 * list's current contents.
 */
class PriceItemAdapter(val context: Context, val items: MutableList<PriceItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class PriceItemViewHolder(val binding: ItemKeyValueBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns PriceItemViewHolder; any
        // other holder type would throw ClassCastException here.
        val viewHolder = holder as PriceItemViewHolder
        val item = items[position]

        with(viewHolder.binding) {
            // The match ignores case and looks for a substring, so a label that only contains the
            // to_pay text also shows the divider; every other row hides it, which also clears the
            // divider on recycled rows.
            dividerImageView.isVisible = item.left.value.contains(context.getString(R.string.to_pay), true)

            with(item.left) {
                with(keyTV) {
                    text = value
                    // Every style and color branch assigns a value on each bind, so a recycled row
                    // never keeps the font or color of the row it showed before.
                    with(style) {
                        when (this) {
                            OrderLineStyle.BOLD -> typeface = FontLoader.load(this@PriceItemAdapter.context, R.font.font_semi_bold)

                            // ITALIC loads the same semi-bold font as BOLD; no slant is applied.
                            OrderLineStyle.ITALIC -> typeface = FontLoader.load(this@PriceItemAdapter.context, R.font.font_semi_bold)

                            OrderLineStyle.NORMAL -> typeface = FontLoader.load(this@PriceItemAdapter.context, R.font.font_regular)
                        }
                    }
                    with(color) {
                        when (this) {
                            OrderLineColor.DEFAULT -> setTextColor(ColorResolver.getColor(this@PriceItemAdapter.context, R.color.cart_price_items_default_text_color))

                            OrderLineColor.GREY -> setTextColor(ColorResolver.getColor(this@PriceItemAdapter.context, R.color.cart_price_items_grey_text_color))

                            // On the key side RED resolves to R.color.red.
                            OrderLineColor.RED -> setTextColor(ColorResolver.getColor(this@PriceItemAdapter.context, R.color.red))
                        }
                    }
                }
            }

            with(item.right) {
                with(valueTV) {
                    text = value
                    with(style) {
                        when (this) {
                            OrderLineStyle.BOLD -> typeface = FontLoader.load(this@PriceItemAdapter.context, R.font.font_semi_bold)

                            OrderLineStyle.ITALIC -> typeface = FontLoader.load(this@PriceItemAdapter.context, R.font.font_semi_bold)

                            OrderLineStyle.NORMAL -> typeface = FontLoader.load(this@PriceItemAdapter.context, R.font.font_regular)
                        }
                    }
                    with(color) {
                        when (this) {
                            OrderLineColor.DEFAULT -> setTextColor(ColorResolver.getColor(this@PriceItemAdapter.context, R.color.cart_price_items_default_text_color))

                            OrderLineColor.GREY -> setTextColor(ColorResolver.getColor(this@PriceItemAdapter.context, R.color.cart_price_items_grey_text_color))

                            // On the value side RED resolves to R.color.colorPrimary, unlike the
                            // key side, which uses R.color.red.
                            OrderLineColor.RED -> setTextColor(ColorResolver.getColor(this@PriceItemAdapter.context, R.color.colorPrimary))
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches each row view to the parent itself.
        return PriceItemViewHolder(ItemKeyValueBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
