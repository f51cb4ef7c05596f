/*
 * Runs the startup use case off the main thread, then publishes the first-launch flag through
 * shouldNavigate after a one-second pause. A failure skips navigation, and the exception handler
 * routes it into errorMessage or error for the activity to display.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.splash

import androidx.lifecycle.viewModelScope
import com.dallevik.core.data.exception.NotSupportedException
import common.EventLiveData
import common.ViewModelDependencies
import app.address.AddressProvider
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import get.dukan.grocerydelivery.app.presentation.view.base.IBaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session2.UserSession
import app.toggle.Toggleable
import app.ui.holder.UseCaseHolder

internal class SplashViewModel constructor(
    val preferences: Toggleable,
    val versionRepository: UseCaseHolder,
    val sessionStore: AddressProvider,
    session: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(session, dependencies) {

    /**
     * The handler runs in the failing coroutine's context, so it relaunches on the main dispatcher
     * before setting observable values. Progress drops to IDLE only if it was PROCESSING.
     */
    val versionHandler = CoroutineExceptionHandler { _, e ->
        viewModelScope.launch(
            dependencies.main()
        ) {
            when (e) {
                is NotSupportedException -> {
                    errorMessage.value = e.message
                }
                else -> {
                    error.value = e
                }
            }
            if (progress.value === IBaseViewModel.Progress.PROCESSING) progress.value =
                IBaseViewModel.Progress.IDLE
        }
    }
    val shouldNavigate = EventLiveData<Boolean>()

    val errorMessage = EventLiveData<String>()
    companion object {
        private const val defaultDelay = 1000L
    }

    init {
        // Onboarded is cleared in both branches, while rememberMe copies its previous value, so an
        // onboarded session keeps rememberMe true.
        if (session.isOnboarded()) {
            session.setOnboarded(false)
            session.setRememberMe(true)
        } else {
            session.setOnboarded(false)
            session.setRememberMe(false)
        }
        viewModelScope.launch(
            dependencies.io() + versionHandler
        ) {
            // If this throws, the delay and navigation below never run, and versionHandler
            // receives the exception.
            versionRepository.coroutineUseCase.run()
            delay(defaultDelay)
            withContext(dependencies.main()) {
                shouldNavigate.value = session.isFirstLaunch()
            }
        }
    }
}
