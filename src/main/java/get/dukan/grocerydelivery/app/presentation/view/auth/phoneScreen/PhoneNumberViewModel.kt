/*
 * Checks a phone number string and publishes the result through validationErrors, which this view
 * model gets from BaseViewModel. A blank input reports the empty-number message. A length from 8
 * to 14 characters reports success. Any other length reports the wrong-size message. The OTP
 * repositories and otpRequestState are held for callers and are not read by the validation.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth.phoneScreen

import app.otp.OtpValidator
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.validation.ValidationModel
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import otp.AuthServiceHolder
import otp.AuthServiceHolder2
import otp.OtpRequester
import session2.UserSession

class PhoneNumberViewModel(
    val authRepository: OtpRequester,
    val userRepository: AuthServiceHolder2,
    val sessionStore: AuthServiceHolder,
    userSession: UserSession,
    viewModelDependencies: ViewModelDependencies
) : BaseViewModel<Any>(userSession, viewModelDependencies) {

    val otpRequestState = EventLiveData<String>()

    /**
     * Validates the user's phone number.
     *
     * @param phoneNumber user's phone number.
     */
    fun validatePhoneNumber(phoneNumber: String) {
        when {
            // The blank check runs first, so a whitespace-only input such as "   " gets the
            // empty-number message rather than the size message.
            phoneNumber.isBlank() -> {
                OtpValidator.report(false, R.string.empty_phone_number, validationErrors)
            }
            // Length counts every character, spaces and signs included, so "5551234567" (10)
            // passes while a 15-character string falls through to the size error.
            phoneNumber.length in 8..14 -> {
                validationErrors.value = ValidationModel(true)
            }
            else -> {
                OtpValidator.report(false, R.string.wrong_phone_size, validationErrors)
            }
        }
    }
}
