/*
 * Handles taps on an option row or on its minus button, and changes the option's selection and
 * quantity in place. In the default mode a tap toggles a checkbox-style option. When the group
 * reports that its limit is reached, a new selection is refused and a toast shows the group's
 * maxLimit. Any other mode lowers the quantity by one. After each change the adapter is refreshed
 * and only then is onChange called, so rows are redrawn from the new state.
 */
package app.productoptions

import android.view.View
import android.widget.Toast
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.ProductOption

class OptionClickListener constructor(
    val option: ProductOption,
    val adapter: ProductOptionAdapter,
    val mode: Int = defaultMode
) : View.OnClickListener {
    companion object {
        const val defaultMode = 0
    }

    override fun onClick(view: View) {
        when (mode) {
            defaultMode -> {
                // isSelected is compared with true, so a null flag counts as unselected and the
                // tap tries to select the option.
                if (option.isSelected == true) {
                    option.isSelected = false
                    option.quantity = 0
                    adapter.notifyDataSetChanged()
                    adapter.onChange()
                } else {
                    if (!adapter.group.hasReachedTheMaxOptionSelection()) {
                        option.isSelected = true
                        option.quantity = 1
                        adapter.notifyDataSetChanged()
                        adapter.onChange()
                    } else {
                        view.context.let { context ->
                            Toast.makeText(
                                context,
                                String.format(
                                    context.getString(R.string.max_options_selection),
                                    adapter.group.maxLimit
                                ),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    }
                }
            }
            else -> {
                // Minus button: one less, deselect when none is left
                option.quantity = option.quantity - 1
                if (option.quantity == 0) option.isSelected = false
                adapter.notifyDataSetChanged()
                adapter.onChange()
            }
        }
    }
}
