/*
 * Searches stores near the stored address and publishes them as a map from vertical name to
 * stores, along with an emptyState flag. searchStores and selectVertical share query and
 * selectedVertical. Selecting a vertical updates each isSelected flag and reruns the search with
 * the last query. Each search cancels the previous job and calls the use case on the IO
 * dispatcher. It then posts either one group per vertical or a single group.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeSearch

import app.address.AddressProvider
import get.dukan.grocerydelivery.app.domain.model.store.Store
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel
import get.dukan.grocerydelivery.app.domain.usecase.store.GetStoresUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import session2.UserSession
import common.EventLiveData
import common.ViewModelDependencies

class StoreSearchViewModel(
    private val storesUseCase: GetStoresUseCase,
    private val addressProvider: AddressProvider,
    userSession: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(userSession, dependencies) {

    val storesByVertical = EventLiveData<Map<String?, List<Store>>>()
    var selectedVertical: VerticalModel? = null
    val verticals = EventLiveData<List<VerticalModel>>(emptyList())
    var query = ""
    // Vertical id for which results are grouped by vertical instead of filtered by it
    val selectedVerticalId = -1
    val emptyState = EventLiveData<Boolean>()
    private var searchJob: Job? = null

    fun searchStores(query: String) {
        this.query = query
        // An empty query is only stored; nothing is searched or posted.
        if (query.isNotEmpty()) {
            // Without an address the call returns silently, leaving earlier results and emptyState
            // as they were.
            val address = addressProvider.getAddress() ?: return
            // Captured before launching, so a later selectVertical call cannot change which branch
            // this run takes.
            val vertical = selectedVertical
            // Cancels any earlier search still running so only the latest query's coroutine
            // continues.
            searchJob?.cancel()
            searchJob = viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                startProcessing()
                val result = storesUseCase(
                        address.lat, address.lng,
                        query = query,
                        verticalId = vertical?.let{ if (it.id != selectedVerticalId) it.id else null },
                    isSearched = true)
                if (vertical?.id == selectedVerticalId) {
                    val res = mutableMapOf<String?, List<Store>>()
                    // Groups follow the order of verticals and skip empty ones; a store listed
                    // under verticals 2 and 5 lands in both groups.
                    verticals.value?.forEach { vertical ->
                        val storesCatList = result.filter { it.verticals.map { it.verticalId }.contains(vertical.id) }
                        if (storesCatList.isNotEmpty())
                            res[vertical.name] = storesCatList
                    }
                    if (res.keys.isEmpty()) {
                        emptyState.postValue(true)
                    } else {
                        emptyState.postValue(false)
                        storesByVertical.postValue(res)
                    }
                } else {
                    if (result.isEmpty()) {
                        emptyState.postValue(true)
                    } else {
                        emptyState.postValue(false)
                        // With no vertical selected, the single key is null.
                        storesByVertical.postValue(mapOf(vertical?.name to result))
                    }
                }
                stopProcessing()
            }
        }
    }

    fun selectVertical(vertical: VerticalModel?) {
        this.selectedVertical = vertical
        verticals.value?.forEach {
            it.isSelected = (vertical?.id == it.id)
        }
        searchStores(query)
    }

}
