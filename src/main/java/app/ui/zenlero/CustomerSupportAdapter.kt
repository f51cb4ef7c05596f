/*
 * Shows customer support contacts in a RecyclerView, one row per entry, and passes a tapped row's
 * phone number to the callback. Each row is inflated from a layout whose child views are looked up
 * by id and wrapped in a binding kept by the view holder. Binding then fills those views from the
 * entry at the row's position.
 */
package app.ui.zenlero

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import image.loadImage

import android.view.LayoutInflater

import databinding.ItemOrderHelpCallUsBinding

import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.zenleRo.CustomerSupportDetails

class CustomerSupportAdapter(
    val items: List<CustomerSupportDetails>,
    val onCallClick: (String) -> Unit
) : RecyclerView.Adapter<CustomerSupportAdapter.CallUsViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CallUsViewHolder, position: Int) {
        val item = items[position]
        holder.binding.countryFlagImageView.loadImage(item.countryFlag)
        holder.binding.countryNameTextView.text = item.countryName
        holder.binding.phoneNumberTextView.text = item.phoneNumber
        // The hours view is hidden when the text is null, empty or whitespace only; for example "
        // " hides it, though the text is still assigned below.
        holder.binding.businessHoursTextView.isVisible = !item.businessHours.isNullOrBlank()
        holder.binding.businessHoursTextView.text = item.businessHours
        // The listener is replaced on every bind, so a recycled row reports the phone number of
        // the item it now shows, not an earlier one.
        holder.binding.root.setOnClickListener { it: View? ->
            onCallClick(item.phoneNumber)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallUsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_help_call_us, parent, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.businessHoursTextView
        // The views are checked one at a time, and missingId is moved on before each lookup, so
        // the error names the first view that is absent.
        val businessHoursTextView = ViewBindings.findChildViewById(view, R.id.businessHoursTextView) as TextView?
        if (businessHoursTextView != null) {
            missingId = R.id.countryFlagImageView
            val countryFlagImageView = ViewBindings.findChildViewById(view, R.id.countryFlagImageView) as ImageView?
            if (countryFlagImageView != null) {
                missingId = R.id.countryNameTextView
                val countryNameTextView = ViewBindings.findChildViewById(view, R.id.countryNameTextView) as TextView?
                if (countryNameTextView != null) {
                    missingId = R.id.phoneNumberTextView
                    val phoneNumberTextView = ViewBindings.findChildViewById(view, R.id.phoneNumberTextView) as TextView?
                    if (phoneNumberTextView != null) {
                        // The root view is cast to LinearLayout; a layout with any other root type
                        // throws ClassCastException here.
                        val binding = ItemOrderHelpCallUsBinding(
                            view as LinearLayout,
                            businessHoursTextView,
                            countryFlagImageView,
                            countryNameTextView,
                            phoneNumberTextView
                        )
                        return CallUsViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    inner class CallUsViewHolder(val binding: ItemOrderHelpCallUsBinding) :
        RecyclerView.ViewHolder(binding.root)

}
