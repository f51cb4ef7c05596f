/*
 * Shows promo codes in a RecyclerView, inflating item_promo_code by hand and wrapping its three
 * required text views in a PriceRowBinding. Each row shows the promo code's description and code,
 * and a click on the binding's label view passes that promo code to the callback. The adapter
 * reads from the shared mutable list on every count and bind.
 */
package promocode2

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PriceRowBinding
import android.view.LayoutInflater
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.promocode.PromoCode

class PromoCodeAdapter(
    val promoCodes: MutableList<PromoCode>,
    private val onItemClick: (PromoCode) -> Unit
) : RecyclerView.Adapter<PromoCodeAdapter.PromoCodeViewHolder>() {

    inner class PromoCodeViewHolder(
        val binding: PriceRowBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoCodeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_promo_code, parent, false)
        /**
         * missingId always names the view being looked up, so the exception reports the first
         * absent ID; e.g. if promoCodeNameTV is missing, the error names that resource.
         */
        var missingId = R.id.applyPromoCodeTV
        val applyView = ViewBindings.findChildViewById(view, R.id.applyPromoCodeTV) as TextView?
        if (applyView != null) {
            missingId = R.id.promoCodeNameTV
            val nameView = ViewBindings.findChildViewById(view, R.id.promoCodeNameTV) as TextView?
            if (nameView != null) {
                missingId = R.id.promoCodeTV
                val codeView = ViewBindings.findChildViewById(view, R.id.promoCodeTV) as TextView?
                if (codeView != null) {
                    // 0 selects the promo code item layout variant of the binding
                    val binding = PriceRowBinding(view as LinearLayout, applyView, nameView, codeView, 0)
                    return PromoCodeViewHolder(binding)
                }
            }
        }
        /**
         * Reached only when one of the three lookups returned null; getResourceName gives the
         * package:type/name form for the message.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: PromoCodeViewHolder, position: Int) {
        val promoCode = promoCodes[position]
        holder.binding.valueTextView.text = promoCode.description
        holder.binding.extraTextView.text = promoCode.promoCode
        // The listener is replaced on every bind, so a recycled row calls back with the promo code
        // it currently shows.
        holder.binding.labelTextView.setOnClickListener { onItemClick(promoCode) }
    }



    override fun getItemCount(): Int {
        // The count is read from the mutable list on each call, so after changing the list the
        // adapter must be notified before RecyclerView will redraw.
        return promoCodes.size
    }
}
