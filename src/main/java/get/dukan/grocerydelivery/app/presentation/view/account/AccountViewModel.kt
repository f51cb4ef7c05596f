package get.dukan.grocerydelivery.app.presentation.view.account

import cart.CartSource
import common.EventLiveData
import common.ViewModelDependencies
import androidx.lifecycle.viewModelScope
import get.dukan.grocerydelivery.app.domain.usecase.user.LogoutUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import session2.UserSession

class AccountViewModel(
    session: UserSession,
    private val userSession: CartSource,
    private val logoutUseCase: LogoutUseCase,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(session, dependencies) {
    val loggingOut = EventLiveData(false)

    fun logout() {
        viewModelScope.launch(dispatcherProvider.dispatcher() + exceptionHandler) {
            startProcessing()
            logoutUseCase.logout()
            // Set only after logoutUseCase.logout() returns, so observers never get true for a
            // logout call that threw.
            loggingOut.update(true)
            stopProcessing()
        }
    }
}
