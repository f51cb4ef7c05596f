/*
 * Handles the promo dialog's buttons by action code: 0 dismisses, and any other value checks the
 * typed code for the store through the view model's repository.
 */
package promocode2

import android.view.View
import get.dukan.grocerydelivery.app.presentation.view.promoCode.PromoCodeDialogFragment
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class PromoCodeDialogClickListener(private val fragment: PromoCodeDialogFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.dismiss()
            }
            else -> {
                val enteredPromo = fragment.binding.etPromoCode.text.toString()
                // Empty input is ignored with no message, and text is not trimmed.
                if (enteredPromo.isNotEmpty()) {
                    val model = fragment.viewModel
                    // Runs in viewModelScope on the IO dispatcher with the model's exception
                    // handler, so failures go to that handler and the job is cancelled when the
                    // view model is cleared.
                    model.viewModelScope.launch(model.dispatcherProvider.io() + model.exceptionHandler) {
                        // A null storeId is sent as an empty string.
                        model.repository.validatePromoCode(model.storeId.orEmpty(), enteredPromo)?.let {
                            // postValue because this runs on the IO dispatcher; a null result
                            // leaves selectedPromoCode unchanged.
                            model.selectedPromoCode.postValue(it)
                        }
                    }
                }
            }
        }
    }



}
