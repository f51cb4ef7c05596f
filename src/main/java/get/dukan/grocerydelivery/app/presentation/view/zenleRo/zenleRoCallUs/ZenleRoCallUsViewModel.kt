/*
 * Loads customer support details in the background and publishes them to the screen through
 * customerSupportDetails. The load is bracketed by startProcessing and stopProcessing, which drive
 * the progress state the fragment observes.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoCallUs

import androidx.lifecycle.viewModelScope
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.zenleRo.CustomerSupportDetails
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import app.holder.FirstHolder
import kotlinx.coroutines.launch
import session2.UserSession

class ZenleRoCallUsViewModel(
    private val repository: FirstHolder,
    session: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(session, dependencies) {
    val customerSupportDetails: EventLiveData<List<CustomerSupportDetails>> = EventLiveData()

    fun getCustomerSupportDetails() {
        // Runs on the IO dispatcher. If the data source call throws, the remaining steps are
        // skipped and the exception goes to exceptionHandler.
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            startProcessing()
            val data = repository.dataSource.getCustomerSupportDetails()
            // postValue is used because this runs off the main thread.
            customerSupportDetails.postValue(data)
            stopProcessing()
        }
    }


}
