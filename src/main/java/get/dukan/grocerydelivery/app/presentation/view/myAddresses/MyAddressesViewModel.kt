/*
 * Loads the user's saved addresses and reverse-geocodes a chosen point, exposing both results
 * through live data. getMyAddresses wraps the fetch in loading flags. saveLocation geocodes the
 * point, calls stopProcessing, then raises locationSaved. Both coroutines use exceptionHandler, so
 * a failure skips every later step.
 */
package get.dukan.grocerydelivery.app.presentation.view.myAddresses

import androidx.lifecycle.MutableLiveData
import app.address.AddressProvider
import app.address.AddressUpdater
import common.EventLiveData
import common.ViewModelDependencies
import androidx.lifecycle.viewModelScope
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.usecase.address.GetUserAddressesUseCase
import get.dukan.grocerydelivery.app.domain.usecase.google.ReverseGeocodingUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session2.UserSession

class MyAddressesViewModel(
    private val reverseGeocodingUseCase: ReverseGeocodingUseCase,
    val addressUpdater: AddressUpdater,
    private val getUserAddressesUseCase: GetUserAddressesUseCase,
    private val addressProvider: AddressProvider,
    userSession: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(userSession, dependencies) {
    val addresses = EventLiveData<List<Address>>()
    val loading = MutableLiveData<Boolean>()
    /**
     * The private setter means only this class can replace the holder, which the view watches for
     * true after a save.
     */
    var locationSaved = EventLiveData<Boolean>()
        private set

    fun getMyAddresses() {
        viewModelScope.launch(exceptionHandler) {
            // loading is reset once the fetch returns or fails; a thrown exception still goes to
            // exceptionHandler.
            loading.value = true
            try {
                addresses.value = getUserAddressesUseCase(null, null)
            } finally {
                loading.value = false
            }
        }
    }

    fun saveLocation(lat: Double, lng: Double) {
        viewModelScope.launch(exceptionHandler) {

            // The result is not kept, and the call is awaited, so locationSaved is raised only
            // after it returns.
            reverseGeocodingUseCase(
                lat,
                lng,
                true
            )

            stopProcessing()

            // LiveData values must be set on the main thread.
            withContext(Dispatchers.Main) {
                locationSaved.value = true
            }
        }
    }

}
