/*
 * Shows saved addresses in a RecyclerView, one row per Address with its name, description, a type
 * icon and edit and delete buttons. The adapter keeps the list reference it is given rather than a
 * copy, so later changes the caller makes to that list show up once RecyclerView is notified. Row
 * clicks and delete clicks go through AddressActionListener with the codes 0 and 1, while edit
 * clicks call onEditClick directly.
 */
package address.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import image.ImageLoader
import app.ui.binding.AddressItemBinding

public class AddressesAdapter(
    context: Context,
    addresses: MutableList<Address>,
    val onAddressClick: (Address) -> Unit,
    val onEditClick: (Address) -> Unit,
    val onDeleteClick: (Address) -> Unit
) :
    RecyclerView.Adapter<AddressesAdapter.AddressViewHolder>() {
    val addresses: MutableList<Address>

    init {
        this.addresses = addresses
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val item = addresses[position]
        holder.binding.addressNameEt.text = item.name
        holder.binding.addressDescriptionTv.text = item.description
        // addressType is matched without regard to case. Any value other than these three loads no
        // icon and clears addressImg.
        if (item.addressType.equals("Apartment", true)) {
            ImageLoader.load(
                holder.binding.addressImg,
                R.drawable.ic_apartment_manage_address, null, null,
                6,
            )
        } else if (item.addressType.equals("House", true)) {
            ImageLoader.load(
                holder.binding.addressImg,
                R.drawable.ic_house_manage_address, null, null,
                6,
            )
        } else if (item.addressType.equals("Office", true)) {
            ImageLoader.load(
                holder.binding.addressImg,
                R.drawable.ic_office_manage_address, null, null,
                6,
            )
        } else {
            // Rows are recycled, so clearing the image here stops a row of another type from
            // showing the icon of the address it was bound to before.
            holder.binding.addressImg.setImageDrawable(null)
        }


        holder.binding.root.setOnClickListener(AddressActionListener(this, item, 0))

        // Both buttons are set visible on every bind, so a row's state does not depend on what the
        // recycled holder showed before.
        holder.binding.deleteImg.visibility = View.VISIBLE
        holder.binding.editImg.visibility = View.VISIBLE
        holder.binding.deleteImg.setOnClickListener(AddressActionListener(this, item, 1))
        holder.binding.editImg.setOnClickListener() { onEditClick.invoke(item) }
    }

    override fun getItemCount(): Int {
        return addresses.count()
    }

    class AddressViewHolder(val binding: AddressItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val viewType: Int = 0
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AddressViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return AddressViewHolder(
            AddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
