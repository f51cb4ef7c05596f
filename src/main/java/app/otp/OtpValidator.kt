package app.otp

import androidx.lifecycle.MutableLiveData
import get.dukan.grocerydelivery.app.domain.model.validation.ValidationModel

/** Reports a phone-number check to the screen as a ValidationModel. */
object OtpValidator {
    /** Sets [target] to the result: [isValid] with the string resource of its message. */
    fun report(isValid: Boolean, messageResId: Int, target: MutableLiveData<ValidationModel>) {
        target.value = ValidationModel(isValid, messageResId)
    }
}
