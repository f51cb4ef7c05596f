/*
 * Holds the actions for the location screen. Skipping sends a fixed navigation event. Saving runs
 * reverse geocoding on the given coordinates off the main thread and then raises locationSaved.
 * Processing is started before the geocoding call and stopped after it, and the fragment reacts to
 * both events.
 */
package get.dukan.grocerydelivery.app.presentation.view.locationRequest

import session2.UserSession
import androidx.lifecycle.viewModelScope
import common.EventLiveData
import common.ViewModelDependencies
import app.location.ui.LocationRequestToMapDirections
import get.dukan.grocerydelivery.app.domain.usecase.google.ReverseGeocodingUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationRequestViewModel(val reverseGeocodingUseCase: ReverseGeocodingUseCase, userSession: UserSession, viewModelDependencies: ViewModelDependencies): BaseViewModel<Any>(userSession, viewModelDependencies) {

    var locationSaved = EventLiveData<Boolean>()

    fun showLoading() {
        // The arguments are fixed, so a skip and a denial lead to the same destination.
        navigation.setValue(LocationRequestToMapDirections(null, null, true, false, false, false))
    }

    fun saveLocation(latitude: Double, longitude: Double) {
        // The coroutine runs on the IO dispatcher with exceptionHandler. If the geocoding call
        // throws, neither stopProcessing nor locationSaved runs.
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            startProcessing()
            reverseGeocodingUseCase(latitude, longitude, true)
            stopProcessing()
            withContext(Dispatchers.Main) {
                locationSaved.postValue(true)
            }
        }
    }

}
