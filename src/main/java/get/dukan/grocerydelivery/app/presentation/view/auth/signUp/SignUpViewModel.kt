/*
 * Drives the sign-up screen by passing the form fields to the sign-up use case inside the
 * inherited error-handling scope, then reporting success as a one-shot event. It also wraps
 * support links in a SupportPage and emits a navigation action to a web view.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth.signUp

import androidx.lifecycle.viewModelScope
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.general.SupportPage
import get.dukan.grocerydelivery.app.domain.usecase.user.SignUpUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import session2.UserSession
import signup.ui.SignUpToWebViewAction

class SignUpViewModel(session: UserSession, val useCase: SignUpUseCase, dependencies: ViewModelDependencies) :
    BaseViewModel<Any>(session, dependencies) {


    val registered = EventLiveData<Boolean>()

    fun openSupportPage(link: String, slug: String, title: String){
        val page= SupportPage(link = link, slug = slug, title = title)
        navigation.setValue(SignUpToWebViewAction(page))

    }

    fun register( name: String,
                  username: String,
                  phone: String,
                  password: String?,
                  confirm_password: String,
                  code: String,
                  address: String?,
                  city: String,
                  country: String?){
        // If signUp throws, the lines after it are skipped, so registered is never posted; the
        // inherited exceptionHandler then sets progress back to IDLE and routes the failure.
        viewModelScope.launch(exceptionHandler) {
            startProcessing()
            useCase.signUp(name, username, phone, password, confirm_password, code, address, city, country)
            registered.postValue(true)
            stopProcessing()
        }
    }
}
