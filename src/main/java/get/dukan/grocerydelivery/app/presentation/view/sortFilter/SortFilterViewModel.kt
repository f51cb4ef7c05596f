/*
 * Fetches the sort and filter options from the customer API on the view model's coroutine scope
 * and publishes them as a one-shot event, wrapping the request in the base class's start and stop
 * processing calls.
 */
package get.dukan.grocerydelivery.app.presentation.view.sortFilter

import androidx.lifecycle.viewModelScope
import dratevia.CustomerApiHolder
import get.dukan.grocerydelivery.app.domain.model.store.SortFilterModel
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import session2.UserSession
import common.EventLiveData
import common.ViewModelDependencies

class SortFilterViewModel(
    val repository: CustomerApiHolder,
    session: UserSession,
    deps: ViewModelDependencies
) : BaseViewModel<Any>(session, deps) {

    val sortAndFilters = EventLiveData<SortFilterModel>()

    val filterUpdates = EventLiveData<SortFilterModel>()

    fun getSortAndFilters() {
        viewModelScope.launch(exceptionHandler) {
            startProcessing()
            try {
                sortAndFilters.value = repository.api.getSortAndFilters()
            } finally {
                stopProcessing()
            }
        }
    }
}
