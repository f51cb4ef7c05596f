/*
 * Shows checkout payment methods as radio rows with exactly one selected. The choice is recorded
 * both in selectedMethod and in each method's isSelected flag. onCreateViewHolder inflates the row
 * layout and builds its binding by looking up three child views by id, throwing if any is absent.
 * onBindViewHolder fills the texts and the radio icon, and it picks a default when nothing is
 * selected yet. A row click updates both selection records and rebinds every row.
 */
package zenlero.refund

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductSummaryBinding
import android.view.LayoutInflater
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutPaymentMethod

class PaymentMethodAdapter(val methods: MutableList<CheckoutPaymentMethod> = mutableListOf())
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is null until a row is bound or clicked; the first row bound while it is null becomes
     * the selection.
     */
    var selectedMethod: CheckoutPaymentMethod? = null

    inner class PaymentMethodViewHolder(val binding: ProductSummaryBinding)
        : RecyclerView.ViewHolder(binding.rootLayout)

    override fun getItemCount() = methods.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val method = methods[position]
        with(holder as PaymentMethodViewHolder) {
            binding.run {
                subtitleTextView.text = method.title
                titleTextView.text = method.additionalInfo
                // A row shows unselected only when its method is unflagged and a selection already
                // exists. For example, with three unflagged methods, binding position 0 first
                // selects it, and the later rows bind as unselected. A row already flagged
                // isSelected takes over selectedMethod whenever it is bound.
                if (!method.isSelected && selectedMethod != null) {
                    iconImageView.setImageResource(R.drawable.ic_radio_unselected)
                } else {
                    selectedMethod = method
                    method.isSelected = true
                    iconImageView.setImageResource(R.drawable.ic_radio_selected)
                }
                // A click selects this method alone and binds the rows again.
                rootLayout.setOnClickListener {
                    // The === check flags only this exact instance, even when another element
                    // compares equal to it.
                    methods.forEach { it.isSelected = it === method }
                    selectedMethod = method
                    // This rebinds all rows rather than only the previous and new selection.
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every path inside run either returns the holder from onCreateViewHolder or throws, so
        // the result of run is never used.
        return LayoutInflater.from(parent.context).inflate(R.layout.item_order_help_refund_payment_method,
                parent, false)
                .run {
                    // The ids are checked in order: description, name, then radio. The first
                    // missing id throws NullPointerException carrying that id's resource name.
                    val paymentMethodDescriptionTextView = ViewBindings.findChildViewById(this, R.id.paymentMethodDescriptionTextView) as TextView?
                    if (paymentMethodDescriptionTextView != null) {
                        val paymentMethodNameTextView = ViewBindings.findChildViewById(this, R.id.paymentMethodNameTextView) as TextView?
                        if (paymentMethodNameTextView != null) {
                            val radioImageView = ViewBindings.findChildViewById(this, R.id.radioImageView) as ImageView?
                            if (radioImageView != null) {
                                // The inflated root must be a ConstraintLayout; any other root
                                // type makes this cast throw ClassCastException.
                                val binding = ProductSummaryBinding(this as ConstraintLayout,
                                        paymentMethodDescriptionTextView, paymentMethodNameTextView, radioImageView)
                                return PaymentMethodViewHolder(binding)
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.radioImageView)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.paymentMethodNameTextView)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.paymentMethodDescriptionTextView)))
                    }
                }
    }
}
