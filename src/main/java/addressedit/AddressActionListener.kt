package addressedit

import android.view.View
import androidx.navigation.fragment.findNavController
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.address.AddEditAddressFragment

/**
 * The address form's buttons: action 0 (toolbar back) and 2 (cancel) leave the form, 1 opens the map
 * to enhance the location, 3 saves. A save first checks every required field: an empty one gets its
 * error shown and nothing is sent; otherwise the address is created, or updated when it has an id.
 */
class AddressActionListener(private val fragment: AddEditAddressFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            1 -> fragment.viewModel.navigation.value = ActionAddEditAddressFragmentToMapFragment2(
                shouldSaveAddress = false,
                isEnhanceLocation = true,
                lat = fragment.lat?.toString(),
                lng = fragment.lng?.toString(),
                isFromCheckout = fragment.args.isFromCheckout
            )
            3 -> save()
            else -> fragment.findNavController().popBackStack()
        }
    }

    private fun save() {
        val fields = fragment.structureAdapter.addressFields
        var valid = true
        fields.forEach {
            it.error = if (it.required && it.visible && it.value.isBlank()) {
                valid = false
                fragment.getString(R.string.address_field_required, it.label)
            } else ""
        }
        fragment.structureAdapter.notifyDataSetChanged()
        if (!valid) return
        val values = HashMap<String, String>()
        fields.filter { it.value.isNotBlank() }.forEach { values[it.key] = it.value.trim() }
        val lat = fragment.lat?.toString().orEmpty()
        val lng = fragment.lng?.toString().orEmpty()
        val name = fragment.readAddressName()
        val type = (fragment.viewModel.selectedAddressType.value ?: return).label
        val id = fragment.address?.id
        if (id == null) fragment.viewModel.addAddress(lat, lng, name, type, values)
        else fragment.viewModel.editAddress(id, lat, lng, name, type, values)
    }
}
