/*
 * Renders one editable row for each AddressStructureConfiguration in the shared addressFields
 * list, taking the label, current value, length limit, visibility and any error message from that
 * configuration. Views are inflated and looked up by hand, and creation throws if the layout lacks
 * a required child. Each row's EditText gets a watcher that holds that row's configuration object.
 */
package addressedit

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemAddressFieldBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.configuration.AddressStructureConfiguration

class AddressFieldAdapter(
    val addressFields: ArrayList<AddressStructureConfiguration>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AddressFieldViewHolder(
        val binding: ItemAddressFieldBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_address_field, parent, false)
        // missingId holds the id of the child view looked up last, for the error message
        var missingId = R.id.editText
        run {
            // A lookup that returns null exits the run block through return@run, which skips the
            // binding and falls through to the throw. For example, if errorTV is absent, missingId
            // already holds R.id.errorTV and the message names it.
            val editText = ViewBindings.findChildViewById(view, R.id.editText) as EditText? ?: return@run
            missingId = R.id.errorTV
            val errorTV = ViewBindings.findChildViewById(view, R.id.errorTV) as TextView? ?: return@run
            missingId = R.id.nameTV
            val nameTV = ViewBindings.findChildViewById(view, R.id.nameTV) as TextView? ?: return@run
            // The root LinearLayout fills both the root and the container fields of the binding,
            // so hiding the container hides the whole row.
            val container = view as LinearLayout
            val binding = ItemAddressFieldBinding(container, editText, errorTV, nameTV, container)
            return AddressFieldViewHolder(binding)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val addressStructureConfiguration = addressFields[position]
        (holder as AddressFieldViewHolder).binding
                .nameTV.text = addressStructureConfiguration.label
        holder.binding.editText.setText(addressStructureConfiguration.value)
        holder.binding.editText.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(addressStructureConfiguration.limit)
        )
        // Hidden fields use GONE rather than INVISIBLE, so they take no space in the list.
        if (addressStructureConfiguration.visible) {
            holder.binding.container.visibility = View.VISIBLE
        } else {
            holder.binding.container.visibility = View.GONE
        }
        // An error made only of whitespace counts as blank, so the error view stays hidden for it
        // too.
        if (addressStructureConfiguration.error.isNotBlank()) {
            holder.binding.errorTV.text = addressStructureConfiguration.error
            holder.binding.errorTV.visibility = View.VISIBLE
        } else {
            holder.binding.errorTV.visibility = View.GONE
        }
        // Each bind attaches a new AddressTextWatcher built with this position's configuration
        // object.
        holder.binding.editText
                .addTextChangedListener(
                    AddressTextWatcher(
                        addressStructureConfiguration
                    )
                )
        // The holder is kept out of the recycled pool, so it is never rebound to another
        // position's configuration while this watcher is still attached.
        holder.setIsRecyclable(false)
    }

    override fun getItemCount() = addressFields.size
}
