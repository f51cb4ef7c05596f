/*
 * Backs the edit-profile screen. loadUser reports guest status through success and, for a
 * signed-in session, publishes the stored user. editProfile sends the edited name, last name and
 * email, with the current Lingver language code, to the repository off the main thread.
 */
package get.dukan.grocerydelivery.app.presentation.view.editProfile

import get.dukan.grocerydelivery.app.domain.model.user.User
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import session2.UserSession
import app.data.user.UserRepository
import common.EventLiveData
import common.ViewModelDependencies
import androidx.lifecycle.viewModelScope
import lingver.Lingver

class EditProfileViewModel(
    session: UserSession,
    private val profileRepository: UserRepository,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(session, dependencies) {

    val userData = EventLiveData<User>()
    val isLoading = EventLiveData(false)

    /**
     * success carries true for guests, and only non-guests get userData; nothing is posted if the
     * session holds no user.
     */
    fun loadUser() {
        val isGuest = session.isGuest()
        success.value = isGuest
        if (isGuest) return
        session.getUser()?.let { userData.postValue(it) }
    }

    fun editProfile(name: String, lastname: String, email: String) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            startProcessing()
            val language = Lingver.getInstance().locale.language

            profileRepository.register(name, lastname, email, language)
            // isLoading receives true only after register returns, while a thrown call goes to
            // exceptionHandler instead.
            isLoading.postValue(true)
            stopProcessing()
        }
    }
}
