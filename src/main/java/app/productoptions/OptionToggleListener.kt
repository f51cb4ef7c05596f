/*
 * Handles taps that add to an option, in one of two modes picked by the order of the constructor
 * arguments. Passing (option, adapter) makes each tap raise the quantity by one, up to the group's
 * maxPerOption, and past that a toast shows the limit. Passing (adapter, option) makes the tap set
 * the option as the adapter's single selectedOption and clear the one before it. After each change
 * the adapter is refreshed and then onChange is called.
 */
package app.productoptions

import android.view.View
import android.widget.Toast
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.ProductOption

class OptionToggleListener private constructor(
    val option: ProductOption,
    val adapter: ProductOptionAdapter,
    val mode: Int
) : View.OnClickListener {
    companion object {
        const val defaultMode = 0
    }

    /**
     * Passing option first gives mode 0, the plus-button behaviour.
     */
    constructor(option: ProductOption, adapter: ProductOptionAdapter) : this(option, adapter, defaultMode)

    // Single selection: toggles the option as the group's only selected one
    constructor(adapter: ProductOptionAdapter, option: ProductOption) : this(option, adapter, 1)

    override fun onClick(view: View) {
        when (mode) {
            defaultMode -> {
                // Example: with maxPerOption 3, taps take the quantity from 0 to 1, 2 and 3, and a
                // fourth tap only shows the toast.
                if (option.quantity < adapter.group.maxPerOption) {
                    option.isSelected = true
                    option.quantity = option.quantity + 1
                    adapter.notifyDataSetChanged()
                    adapter.onChange()
                } else {
                    view.context.let { context ->
                        Toast.makeText(
                            context,
                            String.format(
                                context.getString(R.string.max_options_selection),
                                adapter.group.maxPerOption
                            ),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
            }
            else -> {
                // Options are matched by id; while selectedOption is null, any tap selects.
                if (adapter.selectedOption?.id != option.id) {
                    adapter.selectedOption?.isSelected = false
                    adapter.selectedOption?.quantity = 0
                    adapter.selectedOption = option
                    option.isSelected = true
                    adapter.selectedOption?.quantity = 1
                    adapter.notifyDataSetChanged()
                    adapter.onChange()
                } else if (adapter.group.isOptional) {
                    adapter.selectedOption?.isSelected = false
                    adapter.selectedOption?.quantity = 0
                    adapter.selectedOption = null
                    adapter.notifyDataSetChanged()
                    adapter.onChange()
                }
            }
        }
    }
}
