/*
 * Backs the add/edit address form: it loads the customer's address types, then sends a new or
 * edited address to the matching use case and publishes the returned Address for the screen to
 * observe. Each operation runs in viewModelScope on the main dispatcher, wrapped in
 * startProcessing and stopProcessing, with failures routed to the inherited exceptionHandler.
 */
package get.dukan.grocerydelivery.app.presentation.view.address

import addressedit.AddEditAddressFragmentArgs
import app.address.AddressProvider
import app.address.AddressUpdater
import common.EventLiveData
import common.ViewModelDependencies
import androidx.lifecycle.viewModelScope
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.configuration.AddressConfiguration
import get.dukan.grocerydelivery.app.domain.usecase.address.AddAddressUseCase
import get.dukan.grocerydelivery.app.domain.usecase.address.EditAddressUseCase
import get.dukan.grocerydelivery.app.domain.usecase.configuration.GetCustomerConfigurationUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import session2.UserSession

class AddEditAddressViewModel(
    private val customerConfigurationUseCase:GetCustomerConfigurationUseCase,
    private val addAddressUseCase: AddAddressUseCase,
    private val editAddressUseCase: EditAddressUseCase,
    val preferences: AddressUpdater,
    addressProvider: AddressProvider,
    session: UserSession,
    dependencies: ViewModelDependencies)
    : BaseViewModel<AddEditAddressFragmentArgs>(session, dependencies) {

    var isLoading = false
    var isConfigurationLoaded = false
    val addedAddress = EventLiveData<Address>()
    val editedAddress = EventLiveData<Address>()
    val addressTypes = EventLiveData<List<AddressConfiguration>>()
    /**
     * Starts at APARTMENT, the first AddressTypeAdapter entry, before the user picks any type.
     */
    val selectedAddressType = EventLiveData(AddressTypeAdapter.AddressType.APARTMENT)

    fun getAddressConfiguration(id: String?) {
        viewModelScope.launch(dispatcherProvider.main() + exceptionHandler) {
            startProcessing()
            // A null configuration leaves addressTypes untouched, yet stopProcessing still runs
            // because the safe call only skips the update.
            customerConfigurationUseCase
                .getConfiguration(id)?.let { configuration -> addressTypes.update(configuration.addressTypes) }
            stopProcessing()
        }
    }

    /**
     * valueToKeyMap is passed through unchanged; this method reads none of its entries.
     */
    fun addAddress(
        address: String,
        streetName: String,
        streetNumber: String,
        direction: String,
        valueToKeyMap: HashMap<String, String>
    ) {
        // If addAddress throws, both the addedAddress update and stopProcessing are skipped, and
        // the exception reaches exceptionHandler.
        viewModelScope.launch(dispatcherProvider.main() + exceptionHandler) {
            startProcessing()
            addAddressUseCase
                .addAddress(address, streetName, streetNumber, direction, valueToKeyMap).let { address ->
                    addedAddress.update(address)
                }
            stopProcessing()
        }
    }

    fun editAddress(
        id: Int,
        address: String,
        streetName: String,
        streetNumber: String,
        direction: String,
        valueToKeyMap: HashMap<String, String>
    ) {
        // Same flow as addAddress, but id names the stored address to replace and the result goes
        // to editedAddress instead.
        viewModelScope.launch(dispatcherProvider.main() + exceptionHandler) {
            startProcessing()
            editAddressUseCase
                .editAddress(id, address, streetName, streetNumber, direction, valueToKeyMap).let { address ->
                    editedAddress.update(address)
                }
            stopProcessing()
        }
    }
}
