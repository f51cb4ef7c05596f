/*
 * Handles clicks on the edit-profile screen, with each listener instance given an action code. The
 * save path reads the three text fields, checks them in a fixed order and either posts the first
 * validation error to the fragment's view model or asks it to save. The other paths navigate back
 * or open sign-in through the fragment's launcher.
 */
package editprofile

import android.content.Intent
import android.view.View
import app.listeners.ClipboardHelper
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.validation.ValidationModel
import get.dukan.grocerydelivery.app.presentation.view.auth.AuthenticationActivity
import get.dukan.grocerydelivery.app.presentation.view.editProfile.EditProfileFragment
import androidx.navigation.fragment.NavHostFragment

class EditProfileClickListener(private val fragment: EditProfileFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 navigates up, 1 validates and saves the profile, and any other value launches
        // AuthenticationActivity.
        when (action) {
            0 -> NavHostFragment.findNavController(fragment).navigateUp()
            1 -> {
                // Text is taken as typed, without trimming, so a field holding only spaces passes
                // the isEmpty checks below.
                val firstName = fragment.binding.firstNameET.text.toString()
                val lastName = fragment.binding.lastNameET.text.toString()
                val email = fragment.binding.emailET.text.toString()

                fragment.viewModel.apply {
                    // Checks stop at the first failure, so only one message is shown at a time;
                    // e.g. first name "A" with last name "" posts last_name_validation and never
                    // checks the email.
                    when {
                        firstName.isEmpty() -> validationErrors.value =
                            ValidationModel(false, R.string.first_name_validation)
                        lastName.isEmpty() -> validationErrors.value =
                            ValidationModel(false, R.string.last_name_validation)
                        email.isEmpty() -> validationErrors.value =
                            ValidationModel(false, R.string.empty_email_validation)
                        // The format check only runs once the email is non-empty, so an empty
                        // field gets the empty-email message rather than the format one.
                        !ClipboardHelper.isValidEmail(email) -> validationErrors.value =
                            ValidationModel(false, R.string.email_validation)
                        else -> editProfile(firstName, lastName, email)
                    }
                }
            }
            else -> fragment.authLauncher.launch(
                    Intent(fragment.requireContext(), AuthenticationActivity::class.java),
                    null
            )
        }
    }



}
