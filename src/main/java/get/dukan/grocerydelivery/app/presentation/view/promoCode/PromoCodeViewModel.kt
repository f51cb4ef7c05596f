package get.dukan.grocerydelivery.app.presentation.view.promoCode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.promocode.PromoCode
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import promocode.data.PromoCodeApi
import promocode2.PromoCodeDialogFragmentArgs
import session2.UserSession

/**
 * The promo-code dialog's state: the store's active codes, and the code the user picked or
 * typed, which the dialog hands back to the cart.
 */
class PromoCodeViewModel(
    val repository: PromoCodeApi,
    session: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<PromoCodeDialogFragmentArgs>(session, dependencies) {

    /** The store whose codes are shown; a typed code is checked against it. */
    var storeId: String? = null

    val promoCodes = EventLiveData<List<PromoCode>>()
    val selectedPromoCode = EventLiveData<PromoCode>()

    /** True while codes load; a failure goes to error instead of clearing it. */
    val isLoading = MutableLiveData(false)

    fun getPromoCodes(storeId: String) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            isLoading.postValue(true)
            promoCodes.postValue(repository.getPromoCodes(storeId))
            isLoading.postValue(false)
        }
    }
}
