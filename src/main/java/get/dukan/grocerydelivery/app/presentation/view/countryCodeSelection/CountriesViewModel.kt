/*
 * Loads the country list from the data holder's source in a coroutine, stores it in countryList
 * and publishes it through the countries event. startProcessing and stopProcessing bracket the
 * load.
 */
package get.dukan.grocerydelivery.app.presentation.view.countryCodeSelection

import androidx.lifecycle.viewModelScope
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.country.Country
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import cart.holder.DataHolder
import kotlinx.coroutines.async
import session2.UserSession

class CountriesViewModel(
    private val repository: DataHolder,
    userSession: UserSession,
    viewModelDependencies: ViewModelDependencies
) :
    BaseViewModel<Any>(userSession, viewModelDependencies) {
    val countries = EventLiveData<List<Country>>()

    fun loadInput() {
        viewModelScope.async {
            startProcessing()
            try {
                countryList = repository.source.getCountries()
                countries.value = countryList
            } finally {
                // This runs in finally, so processing ends even when getCountries throws.
                stopProcessing()
            }

        }
    }

    var countryList : List<Country> = emptyList()


}
