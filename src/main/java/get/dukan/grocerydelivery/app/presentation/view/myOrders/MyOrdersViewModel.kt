/*
 * Fetches the user's orders twenty per page and publishes each page along with a growing list of
 * all pages loaded so far. refresh reports guest status through success and fetches only for
 * non-guests. page is never advanced here, so callers must change it between calls.
 */
package get.dukan.grocerydelivery.app.presentation.view.myOrders

import common.EventLiveData
import common.ViewModelDependencies
import androidx.lifecycle.viewModelScope
import get.dukan.grocerydelivery.app.domain.model.customer.order.MyOrder
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import holders.CartHolder
import kotlinx.coroutines.launch
import session2.UserSession

class MyOrdersViewModel(
    userSession: UserSession,
    private val cartHolder: CartHolder,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(userSession, dependencies) {
    val orders = EventLiveData<List<MyOrder>>()
    val allOrders = EventLiveData<MutableList<MyOrder>>()
    val loading = EventLiveData<Boolean>()
    /**
     * One-based page number, sent with a page size of 20.
     */
    var page = 1

    fun getMyOrders() {
        viewModelScope.launch(dispatcherProvider.main() + exceptionHandler) {
            loading.value = true

            val list = cartHolder.source.getMyOrders(page, 20)
            orders.value = list

            // Append the fetched page to the accumulated list, or start a new one
            if (allOrders.value != null) {
                // addAll changes the stored list in place, so 20 stored orders plus a new page of
                // 20 gives 40.
                if (allOrders.value?.addAll(list) == null) {
                    allOrders.value = list.toMutableList()
                } else {
                    // Reassigning the same list lets observers see the in-place append.
                    allOrders.value = allOrders.value
                }
            } else {
                allOrders.value = list.toMutableList()
            }

            loading.value = false
        }
    }

    fun refresh() {
        val isGuest = session.isGuest()
        success.value = isGuest

        if (isGuest) {
            return
        }

        getMyOrders()
    }

}
