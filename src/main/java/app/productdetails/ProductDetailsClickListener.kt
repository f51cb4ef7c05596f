/*
 * Handles several clicks on the product details screen, with the action chosen by type at
 * construction. Type 0 dismisses the screen, types 1 and 2 open the special request dialog with
 * the current note and different callbacks, and types 3 and 4 step the quantity. Any other value
 * tries to add the product to the cart. Before adding, it checks that a variant is chosen and that
 * the variant's options pass validation. If either check fails, it scrolls to the problem instead
 * of adding.
 */
package app.productdetails

import android.view.View

import app.callbacks.ViewActionRunnable

import get.dukan.grocerydelivery.app.presentation.view.productDetailsNew.ProductDetailsNewFragment
import get.dukan.grocerydelivery.app.presentation.view.productDetailsNew.SetupUiFirstCallback
import get.dukan.grocerydelivery.app.presentation.view.productDetailsNew.SetupUiSecondCallback

import app.listeners.SpecialRequestDialog

class ProductDetailsClickListener(val fragment: ProductDetailsNewFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {

        when (type) {
            0 -> fragment.dismiss()
            1 ->
                SpecialRequestDialog.showSpecialRequestDialog(
                    fragment.requireContext(), fragment.note,
                    SetupUiFirstCallback(fragment)
                )
                    .show()

            2 ->

                SpecialRequestDialog.showSpecialRequestDialog(
                    fragment.requireContext(), fragment.note,
                    SetupUiSecondCallback(fragment)
                )
                    .show()

            3 -> {
                val quantity = fragment.viewModel.quantityLiveData.value
                // The quantity is capped at 12: 11 becomes 12, while 12 stays 12. A null value
                // leaves it unchanged.
                if (quantity != null && quantity < 12) {
                    fragment.viewModel.quantityLiveData.value = quantity + 1
                }
            }
            4 -> {
                val quantity = fragment.viewModel.quantityLiveData.value
                // The floor is 1: 2 becomes 1, while 1 stays 1.
                if (quantity != null && quantity > 1) {
                    fragment.viewModel.quantityLiveData.value = quantity - 1
                }
            }
            else -> {
                // Nothing happens while productLiveData has no value.
                val product = fragment.viewModel.productLiveData.value
                product?.let {
                    val isValid = product.hasSelectedVariant()
                    // Only a product that has variants but none selected stops here. The scroll is
                    // posted to the view's message queue, where ScrollRunnable type 1 brings the
                    // top of the variants list into view.
                    if (!isValid && product.hasVariants) {
                        fragment.binding.variantsRecyclerView.post(ScrollRunnable(fragment, 1))
                    } else {
                        val validationResult = product.getSelectedVariant().validateOptionsSelection()
                        // first is the pass flag and second is the option group to scroll to when
                        // validation fails.
                        if (!validationResult.first) {
                            val productOptionGroup =
                                validationResult.second
                            fragment.binding.optionGroupsRecyclerView.post(
                                ViewActionRunnable(fragment, productOptionGroup)
                            )
                        } else {
                            fragment.viewModel.addToCart(product, fragment.note)
                        }
                    }
                }
            }
        }
    }
}
