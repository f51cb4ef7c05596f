/*
 * Fetches a store's ratings off the main thread and publishes them through ratings, marking
 * processing around the call.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeRating

import androidx.lifecycle.viewModelScope
import app.store.StoreRepository
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.store.StoreRating
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import session2.UserSession

/**
 * The ratings customers gave one store (reached with the store's Int id from the store page).
 */
class StoreRatingViewModel(
    private val storeRepository: StoreRepository,
    session: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<Int>(session, dependencies) {

    val ratings = EventLiveData<List<StoreRating>>()

    /**
     * Each call starts a new fetch; overlapping calls are not merged.
     */
    fun getStoreRatings(storeId: Int) {
        // Runs on the io dispatcher; an error thrown by the repository goes to exceptionHandler.
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            startProcessing()
            // postValue, as the coroutine runs off the main thread.
            ratings.postValue(storeRepository.getStoreRatings(storeId))
            stopProcessing()
        }
    }
}
