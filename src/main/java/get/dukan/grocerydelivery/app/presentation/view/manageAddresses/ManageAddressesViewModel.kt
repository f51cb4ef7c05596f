/*
 * Loads the user's addresses in pages of 20 and publishes them, along with a loading flag, through
 * EventLiveData. If the list comes back empty, a provider address that has an id is saved again
 * with its id cleared. Refreshing and deleting both reset page to 1 and reload.
 */
package get.dukan.grocerydelivery.app.presentation.view.manageAddresses

import androidx.lifecycle.viewModelScope
import session2.UserSession
import common.EventLiveData
import common.ViewModelDependencies
import app.address.AddressHolder
import app.address.AddressProvider
import app.address.AddressUpdater
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.usecase.address.GetUserAddressesUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch

class ManageAddressesViewModel(
    val localAddressRepository: AddressUpdater,
    private val getUserAddressesUseCase: GetUserAddressesUseCase,
    private val remoteAddressSource: AddressHolder,
    val savedAddressSource: AddressProvider,
    session: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(session, dependencies) {

    val addresses = EventLiveData<List<Address>>()
    val loading = EventLiveData<Boolean>()
    var page = 1
    /**
     * Set to true when an empty load saved the held address again, and to false when a load
     * returned addresses. An empty load with nothing to save leaves it as it was.
     */
    var addressSaved = false

    fun getMyAddresses() {
        viewModelScope.launch(dispatcherProvider.main() + exceptionHandler) {
            loading.value = true
            val myAddresses = getUserAddressesUseCase(page, 20)
            addresses.value = myAddresses
            if (myAddresses.isEmpty()) {
                val addressToSave = savedAddressSource.getAddress()
                // The copy drops the id and takes countryName from the nested country's name.
                addressToSave?.takeIf { address ->
                    address.id != null
                }?.let { address ->
                    localAddressRepository.updateAddress(
                        Address(
                            id = null,
                            customerId = address.customerId,
                            addressType = address.addressType,
                            street = address.street,
                            lat = address.lat,
                            lng = address.lng,
                            area = address.area,
                            block = address.block,
                            countryName = address.country?.name
                        )
                    )
                    addressSaved = true
                }
            } else {
                addressSaved = false
            }
            loading.value = false
        }
    }

    fun refreshAddresses() {
        val isGuest = session.isGuest()
        // success carries true for guests and false otherwise, so observers learn the guest state
        // even when no reload follows.
        success.value = isGuest
        if (isGuest) {
            return
        }

        page = 1
        getMyAddresses()
    }

    fun deleteAddress(addressId: Int) {
        viewModelScope.launch(dispatcherProvider.main() + exceptionHandler) {
            startProcessing()
            // If the delete throws, the rest of this block is skipped, so neither stopProcessing
            // nor the reload runs.
            remoteAddressSource.repository.deleteAddress(addressId.toString())
            stopProcessing()
            page = 1
            getMyAddresses()
        }
    }
}
