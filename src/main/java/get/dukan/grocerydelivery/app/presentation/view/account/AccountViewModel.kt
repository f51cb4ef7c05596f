/*
 * Drives the account screen: each menu handler publishes a navigation target through the inherited
 * navigation holder, login requests go out through loginRequest, and logout runs the logout use
 * case in a coroutine before signalling loggingOut. Every handler is a one-line emission, so the
 * observing screen carries out the actual navigation or login flow.
 */
package get.dukan.grocerydelivery.app.presentation.view.account

import account.navigation.ActionAccountToManageAddresses
import cart.CartSource
import common.EventLiveData
import common.ViewModelDependencies
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import get.dukan.grocerydelivery.app.R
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
    val loginRequest = EventLiveData<Boolean>()

    /**
     * Both login and changePhoneNumber raise loginRequest with true, so observers cannot tell the
     * two apart.
     */
    fun login() = loginRequest.update(true)
    fun changePhoneNumber() = login()
    fun onPersonalInfoClick(fragment: Fragment) = navigation.update(ActionOnlyNavDirections(R.id.editProfileFragment))
    fun onAboutUsClick(fragment: Fragment) = navigation.update(ActionOnlyNavDirections(R.id.aboutUsFragment))
    fun onFavoritesClick(fragment: Fragment) = navigation.update(ActionOnlyNavDirections(R.id.favoritesFragment))
    fun onOrderClick() = navigation.update(ActionOnlyNavDirections(R.id.myOrdersFragment))
    fun onHelpSupportClick(fragment: Fragment) = navigation.update(ActionOnlyNavDirections(R.id.chatHistoryFragment))
    fun onAddressesClick(fragment: Fragment) = navigation.update(ActionAccountToManageAddresses())

    fun logout() {
        // If logout throws, the coroutine ends there and goes to exceptionHandler, so loggingOut
        // is posted only after a completed logout and stopProcessing is skipped as well.
        viewModelScope.launch(dispatcherProvider.dispatcher() + exceptionHandler) {
            startProcessing()
            logoutUseCase.logout()
            loggingOut.post(true)
            stopProcessing()
        }
    }
}
