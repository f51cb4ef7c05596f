/*
 * Shows checkout payment methods as tags in a list and holds one of them as the current choice.
 * Binding a row auto-selects its item whenever no choice is held or the held one is no longer
 * flagged as selected. A click on a tag makes it the choice, reports it through the callback and
 * redraws every row so the old highlight clears. TopUpClickListener reads selected with a non-null
 * assertion, so at least one row must have been bound before the top-up button is pressed.
 */
package wallet.topup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoTextBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutPaymentMethod
import java.util.Objects

class PaymentMethodAdapter(
    private val context: Context,
    val items: MutableList<CheckoutPaymentMethod>,
    private val onItemSelected:(value: CheckoutPaymentMethod)->Unit
): RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    var selected : CheckoutPaymentMethod? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val item = items[position]

        // On the first bind, selected is null, so the first bound item becomes the choice and the
        // callback fires. Later rows leave the choice alone as long as its isSelected flag stays
        // true.
        if (selected == null || !selected!!.isSelected) {
            selected = item
            item.isSelected = true
            onItemSelected.invoke(item)
        }

        holder.binding.secondTextView.text = item.title

        // The highlight is decided by comparing ids, not object identity. Rows that are not
        // selected get the normal tag when active and the disabled tag when inactive.
        if (selected != null && item.id == selected!!.id) {
            holder.binding.secondTextView.background =
                ContextCompat.getDrawable(context, R.drawable.bg_selected_tag)
            val colorId = ContextCompat.getColor(context
                , R.color.white)
            holder.binding.secondTextView.setTextColor(colorId)
        } else {
            if(item.isActive()) {
                holder.binding.secondTextView.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_un_selected_tag)
                holder.binding.secondTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color
                    )
                )
            }else{
                holder.binding.secondTextView.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_disabled_tag)
                holder.binding.secondTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color
                    )
                )
            }
        }

        // Both binding fields point to the same TextView, so disabling it here also stops the
        // click listener below from selecting an inactive method.
        holder.binding.secondTextView.isEnabled = item.isActive()

        holder.binding.firstTextView.setOnClickListener {
            selected = item
            item.isSelected = true
            onItemSelected.invoke(item)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_payment_method_top_up,
            parent,
            false
        )
        Objects.requireNonNull(view, "rootView")
        // The item layout is a single TextView that serves as root and label
        val textView = view as TextView
        val binding = TwoTextBinding(textView, textView, 0)
        return PaymentMethodViewHolder(binding)
    }

    inner class PaymentMethodViewHolder(val binding: TwoTextBinding): RecyclerView.ViewHolder(binding.firstTextView)
}
