package addressedit

import android.text.Editable
import android.text.TextWatcher
import get.dukan.grocerydelivery.app.domain.model.configuration.AddressStructureConfiguration

/** Keeps a field's typed text in its configuration entry, which the save reads. */
class AddressTextWatcher(private val field: AddressStructureConfiguration) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        field.value = s?.toString().orEmpty()
    }
}
