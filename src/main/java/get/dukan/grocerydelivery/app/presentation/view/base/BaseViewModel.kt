/*
 * Shared view model state: progress, error, navigation, validation and success streams, plus
 * session helpers. Subclasses launch coroutines with exceptionHandler and wrap work in
 * startProcessing and stopProcessing. When a coroutine fails, ErrorHandler sets progress back to
 * IDLE, then either publishes session and version failures on tracker channels or posts the
 * throwable to error.
 */
package get.dukan.grocerydelivery.app.presentation.view.base

import analytics.AnalyticsTracker
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import com.dallevik.core.data.exception.NotSupportedException
import com.dallevik.core.data.exception.TooManyRequestsException
import com.dallevik.core.data.exception.UnAuthorizedException
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.user.User
import get.dukan.grocerydelivery.app.domain.model.validation.ValidationModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import session2.UserSession

abstract class BaseViewModel<T>(  val session: UserSession, val dispatcherProvider: ViewModelDependencies) : ViewModel(),
    IBaseViewModel, LifecycleObserver {

    protected fun getUser(): User? {
        return session.getUser()
    }

    protected fun isGuest(): Boolean {
        return session.isGuest()
    }

    open fun startProcessing() {
        // postValue can be called from any thread. The value reaches observers later on the main
        // thread.
        progress.postValue(IBaseViewModel.Progress.PROCESSING)
    }

    open fun stopProcessing() {
        progress.postValue(IBaseViewModel.Progress.IDLE)
    }
    /**
     * Property initializers run in declaration order, so this and the streams below already exist
     * when the init block posts IDLE.
     */
    val progress = MutableLiveData<IBaseViewModel.Progress>()
    val error = EventLiveData<Throwable>()
    val navigation = EventLiveData<NavDirections>()
    val validationErrors = EventLiveData<ValidationModel>()
    val success = EventLiveData<Boolean>()

    val exceptionHandler: CoroutineExceptionHandler

    // Resets a running progress state and routes the failure to its event channel or to the error stream.
    class ErrorHandler(private val model: BaseViewModel<*>) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Handling runs in a new coroutine on the dispatcher from the dependencies, outside
            // viewModelScope.
            GlobalScope.launch(model.dispatcherProvider.dispatcher()) {
                // Only a PROCESSING state is reset, so IDLE is not posted again.
                if (model.progress.value == IBaseViewModel.Progress.PROCESSING) {
                    model.progress.postValue(IBaseViewModel.Progress.IDLE)
                }

                when (exception) {
                    is UnAuthorizedException -> {
                        AnalyticsTracker.getInstance().publish( "","UNAUTHORIZED_CHANNEL")
                        // Broadcasts an empty payload and clears the stored session that getUser
                        // and isGuest read.
                        model.session.clearSession()
                    }
                    is TooManyRequestsException -> {
                        AnalyticsTracker.getInstance().publish( exception.responseBody,"TOO_MANY_REQUESTS_CHANNEL")
                    }
                    is NotSupportedException -> {
                        AnalyticsTracker.getInstance().publish( exception.message ?: "","APP_NOT_SUPPORTED_CHANNEL")
                    }
                    else -> {
                        // Any exception type not matched above reaches observers only through
                        // error.
                        model.error.postValue(exception)
                    }
                }

            }
        }

    }

    init {
        progress.postValue(IBaseViewModel.Progress.IDLE)
        exceptionHandler = ErrorHandler(this)
    }
}
