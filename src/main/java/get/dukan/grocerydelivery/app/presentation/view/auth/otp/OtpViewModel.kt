/*
 * Drives the OTP screen: requestOtp asks the OtpRequester to send a code, and verifyOtp logs in
 * with that code through LoginUseCase, both in viewModelScope on the IO dispatcher. Results reach
 * the view as one-shot EventLiveData posts, not as return values.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth.otp

import androidx.lifecycle.viewModelScope
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.customer.auth.OtpResponseModel
import get.dukan.grocerydelivery.app.domain.usecase.user.LoginUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import otp.OtpRequester
import session2.UserSession

class OtpViewModel(
    val otpRepository: OtpRequester,
    userSession: UserSession,
    val loginUseCase: LoginUseCase,
        dependencies: ViewModelDependencies
) : BaseViewModel<Any>(userSession, dependencies) {

    val otpChannel = EventLiveData<String>()
    /**
     * These outcome events are only ever posted with true, so the view reacts to which event fired
     * rather than to its value.
     */
    val otpSent = EventLiveData<Boolean>()
    val otpFailed = EventLiveData<Boolean>()
    val otpVerified = EventLiveData<Boolean>()
    val message = EventLiveData<String>()

    fun requestOtp(phone: String, countryCode: String, appSignature: String){
        // This outer start/stop pair runs synchronously around launch, so it finishes before the
        // request does; the coroutine has its own pair.
        startProcessing()
        // If requestOtp throws, otpSent is not posted and the exception goes to
        // exceptionHandler.
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler){
            startProcessing()
            val response: OtpResponseModel = otpRepository.requestOtp(phone, countryCode, appSignature)
            otpSent.post(true)
            stopProcessing()
        }
        stopProcessing()
    }

    fun verifyOtp(phone: String, otp: String){
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler){
            val isLogged : Boolean = loginUseCase.login(phone, otp)
            // A false login result posts otpFailed. If login throws, neither event is posted and
            // the exception is handed to exceptionHandler.
            if(isLogged){
                otpVerified.post(true)
            }else{
                otpFailed.post(true)
            }
            // Runs after either post, but is skipped if login throws.
            stopProcessing()
        }
    }

}
