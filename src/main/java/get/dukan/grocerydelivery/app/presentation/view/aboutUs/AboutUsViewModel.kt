/*
 * Loads support pages in a coroutine and posts them to supportPages, which the About Us fragment
 * observes. A fetch runs only when getAccessToken yields a non-blank value.
 */
package get.dukan.grocerydelivery.app.presentation.view.aboutUs

import androidx.lifecycle.viewModelScope
import app.services.ServicePair
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.general.SupportPage
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import session2.UserSession

class AboutUsViewModel(
    userSession: UserSession,
    private val supportRepository: ServicePair,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(userSession,dependencies) {
    val supportPages = EventLiveData<List<SupportPage>>()

    fun getSupportPages() {
        // Runs on the IO dispatcher, and exceptions thrown in the block go to exceptionHandler.
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            startProcessing()
            val (repository, localAppConfig) = supportRepository
            // A null result becomes an empty string, so a null value and a blank one both skip the
            // fetch.
            val language = localAppConfig.getAccessToken().orEmpty()
            // Pages are only requested when a language is configured.
            val pages = if (language.isNotBlank()) {
                repository.fetchSupportPages(language)
            } else {
                null
            }
            // postValue is used because this runs off the main thread. With no pages, nothing is
            // posted and observers keep their last list.
            pages?.let { supportPages.postValue(it) }
            stopProcessing()
        }
    }
}
