/*
 * Handles taps on the sign-up screen in one of two modes fixed at construction: resultType 0 pops
 * the navigation back stack, and any other value validates the first name, last name and email and
 * posts exactly one ValidationModel to the view model's validationErrors. The checks run in that
 * order, so only the first failing field is reported, and ValidationModel(true) is posted only
 * when all three pass.
 */
package signup.ui

import android.view.View
import android.widget.EditText
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.validation.ValidationModel
import get.dukan.grocerydelivery.app.presentation.view.auth.signUp.SignUpFragment
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import navigation.NavigationHelper
import util.ValidationUtils

class SignUpClickListener(
    val fragment: SignUpFragment,
    val resultType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {

        when (resultType) {
            0 -> {
                NavigationHelper.findNavController(
                    fragment
                ).popBackStack()
            }
            else -> {
                // Each input is cast to EditText, so a binding view of another type throws
                // ClassCastException on click.
                val firstName = (
                    fragment.binding.firstNameInput as EditText
                ).text.toString()
                val lastName = (
                    fragment.binding.lastNameInput as EditText
                ).text.toString()
                val email = (
                    fragment.binding.emailInput as EditText
                ).text.toString()

                // Names need at least 3 characters; email must be present and well-formed
                val viewModel: BaseViewModel<*> = fragment.viewModel
                // Length counts untrimmed characters: " Al" passes (not blank, length 3), while
                // "Al" fails with first_name_validation.
                if (!firstName.isBlank() && firstName.length >= 3) {
                    if (!lastName.isBlank() && lastName.length >= 3) {
                        // For example, "Ann" and "Lee" with an empty email reach this branch and
                        // post empty_email_validation.
                        if (email.isBlank()) {
                            viewModel.validationErrors.setValue(ValidationModel(false, R.string.empty_email_validation))
                        } else if (!ValidationUtils.isValidEmail(email)) {
                            viewModel.validationErrors.setValue(ValidationModel(false, R.string.email_validation))
                        } else {
                            viewModel.validationErrors.setValue(ValidationModel(true))
                        }
                    } else {
                        viewModel.validationErrors.setValue(ValidationModel(false, R.string.last_name_validation))
                    }
                } else {
                    viewModel.validationErrors.setValue(ValidationModel(false, R.string.first_name_validation))
                }
            }
        }
    }
}
