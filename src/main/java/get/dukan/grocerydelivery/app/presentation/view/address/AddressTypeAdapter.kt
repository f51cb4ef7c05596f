/*
 * Shows the fixed set of address types as selectable tags in a RecyclerView. Rows are indexed by
 * enum declaration order, and each bind compares its type with selectedType to pick the selected
 * or unselected background, text color and icon. A tap only reports the type through
 * onTypeSelected; updating selectedType and refreshing rows is left to the caller.
 */
package get.dukan.grocerydelivery.app.presentation.view.address

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.databinding.ItemAddressTypeBinding
import image.loadImage

class AddressTypeAdapter(
    var selectedType: AddressType,
    val context: Context,
    val onTypeSelected: (AddressType) -> Unit
) : RecyclerView.Adapter<AddressTypeAdapter.AddressTypeViewHolder>() {

    /**
     * Declaration order is display order: position 0 is APARTMENT, 1 is HOUSE, 2 is OFFICE.
     */
    enum class AddressType(val label: String, val nameRes:Int, val selectedIconRes:Int, val unselectedIconRes: Int) {
        APARTMENT("Apartment",R.string.apartment, R.drawable.ic_apartment_selected, R.drawable.ic_apartment_un_selected),
        HOUSE("House", R.string.house,R.drawable.ic_house_selected, R.drawable.ic_house_un_selected),
        OFFICE("Office",R.string.office, R.drawable.ic_office_selected, R.drawable.ic_office_un_selected)
    }

    override fun getItemCount() = AddressType.values().size

    override fun onBindViewHolder(holder: AddressTypeViewHolder, position: Int) {
        val currentAddressType = AddressType.values()[position]
        holder.binding.run {
            // selectedType is read only during binding, so assigning it changes rows only once
            // they are rebound.
            if (currentAddressType == selectedType) {
                root.background = ContextCompat.getDrawable(context, R.drawable.bg_selected_tag)
                addressTypeTV.setTextColor(ContextCompat.getColor(context, R.color.white))
                addressTypeImg.loadImage(currentAddressType.selectedIconRes)
                addressTypeTV.text = context.getString(currentAddressType.nameRes)
            } else {
                root.background = ContextCompat.getDrawable(context, R.drawable.bg_un_selected_tag)
                addressTypeTV.setTextColor(ContextCompat.getColor(context, R.color.text_color))
                addressTypeImg.loadImage(currentAddressType.unselectedIconRes)
                addressTypeTV.text = context.getString(currentAddressType.nameRes)
            }
        }

        // The listener captures this row's type, so a rebound holder reports the type of its
        // latest position.
        holder.binding.root.setOnClickListener { onTypeSelected(currentAddressType) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressTypeViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself; parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_address_type, parent, false)
        // Binds the item's child views; fails when a required view is missing from the layout
        var missingId = R.id.addressTypeImg
        val addressTypeImg = ViewBindings.findChildViewById(view, R.id.addressTypeImg) as ImageView?
        if (addressTypeImg != null) {
            missingId = R.id.addressTypeTV
            val addressTypeTV = ViewBindings.findChildViewById(view, R.id.addressTypeTV) as TextView?
            if (addressTypeTV != null) {
                // The root is cast to LinearLayout, so a layout with another root type throws
                // ClassCastException here instead of the missing-view error.
                val layout = view as LinearLayout
                return AddressTypeViewHolder(ItemAddressTypeBinding(layout, addressTypeImg, addressTypeTV, layout))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * As an inner class, each holder keeps a reference to its enclosing adapter.
     */
    inner class AddressTypeViewHolder(val binding: ItemAddressTypeBinding) : RecyclerView.ViewHolder(binding.root)
}
