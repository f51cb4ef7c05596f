/*
 * Shows a list of addresses in a RecyclerView, one row per address with its name, description and
 * an icon chosen by address type. The list is held by reference and exposed, so callers can change
 * it. Tapping a row reports that row's position to the supplied callback.
 */
package address.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import image.ImageLoader
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import app.ui.binding.AddressItemBinding

class AddressAdapter(
    context: Context,
    val addresses: MutableList<Address>,
    private val onItemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addresses[position]
        holder.binding.addressNameEt.text = address.name
        holder.binding.addressDescriptionTv.text = address.description
        // The type is matched ignoring case, so "office" and "OFFICE" both pick the office icon.
        // Any other type clears the image, so a recycled row does not keep the previous address's
        // icon.
        if (address.addressType.equals("Apartment", true))
            ImageLoader.load(holder.binding.addressImg, R.drawable.ic_apartment_manage_address)
        else if (address.addressType.equals("House", true))
            ImageLoader.load(holder.binding.addressImg, R.drawable.ic_house_manage_address)
        else if (address.addressType.equals("Office", true))
            ImageLoader.load(holder.binding.addressImg, R.drawable.ic_office_manage_address)
        else
            holder.binding.addressImg.setImageDrawable(null)
        holder.binding.root.setOnClickListener {
            // The callback receives the position from this bind, which callers use as an index
            // into addresses.
            onItemClick.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding =
            AddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddressViewHolder(binding)
    }

    class AddressViewHolder(val binding: AddressItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
