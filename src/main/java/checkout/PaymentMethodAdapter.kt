/*
 * Shows checkout payment methods in a RecyclerView and tracks a single selection. Binding a row
 * can select its method automatically, tapping an active row changes the selection, and either way
 * onMethodSelected is called and the highlight follows the selected method's id. Rows are bound to
 * ItemPaymentMethodBinding, which onCreateViewHolder builds by looking up the child views by hand.
 * An optional wallet note appears under wallet methods.
 */
package checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import databinding.ItemPaymentMethodBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutPaymentMethod

class PaymentMethodAdapter(
    private val context: Context,
    val methods: MutableList<CheckoutPaymentMethod>,
    private val onMethodSelected: (CheckoutPaymentMethod) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The current choice. Row highlighting compares ids with this value, not each method's
     * isSelected flag.
     */
    var selectedMethod: CheckoutPaymentMethod? = null

    /**
     * Read at bind time, so a change shows only after the rows are rebound.
     */
    var walletNote: String = ""

    override fun getItemCount(): Int = methods.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as PaymentMethodViewHolder
        val method = methods[position]
        // When nothing is selected yet, or the selected method's flag is false, the method being
        // bound becomes the selection, whether or not it is active. Usually the first bound row
        // takes it, and the callback fires during binding. Once its flag is true, later binds keep
        // it.
        if (selectedMethod == null || selectedMethod?.isSelected == false) {
            selectedMethod = method
            selectedMethod!!.isSelected = true
            onMethodSelected.invoke(method)
        }

        item.binding.paymentMethodName.text = method.title

        // Icons are matched on the method's exact name. credit_card and uae_cc share one drawable,
        // and any other name falls back to ic_amount.
        val icon = when (method.name) {
            "knet" -> ContextCompat.getDrawable(context, R.drawable.ic_knet)
            "wallet" -> ContextCompat.getDrawable(context, R.drawable.ic_wallet)
            "mada" -> ContextCompat.getDrawable(context, R.drawable.ic_mada)
            "cash" -> ContextCompat.getDrawable(context, R.drawable.ic_cash)
            "credit_card" -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_credit_cards
            )
            "uae_cc" -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_credit_cards
            )

            else -> ContextCompat.getDrawable(context, R.drawable.ic_amount)
        }

        icon?.let {
            // The icon goes in the end slot, which flips with layout direction.
            item.binding.paymentMethodName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, it, null)
        }

        // The wallet match is a substring check, so any name containing "wallet" shows the note if
        // the note is not blank.
        if (walletNote.isNotBlank() && method.name.contains("wallet")) {
            item.binding.walletBalance.visibility = View.VISIBLE
            item.binding.walletBalance.text = walletNote
        } else {
            item.binding.walletBalance.visibility = View.GONE
        }


        // Ids are compared instead of references, so an equal method from a refreshed list still
        // shows as selected.
        val isSelected = method.id == selectedMethod?.id

        if (isSelected) {
            item.binding.paymentMethodName.background =
                ContextCompat.getDrawable(context, R.drawable.bg_rounded_stroke_primary)
        } else {
            if (method.isActive()) {
                item.binding.paymentMethodName.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_un_selected_tag)
                item.binding.paymentMethodName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color
                    )
                )
            } else {
                item.binding.paymentMethodName.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_disabled_tag)
                item.binding.paymentMethodName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color
                    )
                )
            }
        }

        // This disables the name view only; the row's click listener below ignores taps on
        // inactive methods.
        item.binding.paymentMethodName.isEnabled = method.isActive()

        // Taps on inactive methods are ignored. Otherwise the tapped method is flagged and stored,
        // the callback fires, and every row is rebound to move the highlight. The previously
        // selected method's flag is left unchanged.
        item.binding.root.setOnClickListener {
            if (!method.isActive()) return@setOnClickListener
            selectedMethod = method.also { it.isSelected = true }
            onMethodSelected(method)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_payment_method, parent, false)
        // id reported when a required child view is missing
        var missingId = R.id.paymentMethodName
        // missingId is moved forward only after each lookup succeeds, so the exception names the
        // first child that was not found. For example, a layout without walletBalance reports
        // walletBalance.
        val paymentMethodName = ViewBindings.findChildViewById(view, R.id.paymentMethodName) as TextView?
        if (paymentMethodName != null) {
            missingId = R.id.walletBalance
            val walletBalance = ViewBindings.findChildViewById(view, R.id.walletBalance) as TextView?
            if (walletBalance != null) {
                // The inflated root must be a ConstraintLayout, or the cast throws.
                val binding = ItemPaymentMethodBinding(view as ConstraintLayout, paymentMethodName, walletBalance)
                return PaymentMethodViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class PaymentMethodViewHolder(val binding: ItemPaymentMethodBinding) :
        RecyclerView.ViewHolder(binding.root)
}
