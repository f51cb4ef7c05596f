package editprofile

import android.content.Intent
import android.view.View
import app.listeners.ClipboardHelper
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.validation.ValidationModel
import get.dukan.grocerydelivery.app.presentation.view.auth.AuthenticationActivity
import get.dukan.grocerydelivery.app.presentation.view.editProfile.EditProfileFragment
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment

class EditProfileClickListener(private val fragment: EditProfileFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 navigates up, 1 validates and saves the profile, and any other value launches
        // AuthenticationActivity.
        when (action) {
            0 -> NavHostFragment.findNavController(fragment).navigateUp()
            1 -> {
                val firstName = fragment.binding.etFirstName.text.toString()
                val lastName = fragment.binding.etLastName.text.toString()
                val email = fragment.binding.etEmail.text.toString()

                fragment.viewModel.apply {
                    // Checks run in order and stop at the first failure, so only one error is
                    // posted; emptiness comes before format so an empty email gets its own
                    // message.
                    when {
                        firstName.isEmpty() -> validationErrors.value =
                            ValidationModel(false, R.string.first_name_validation)
                        lastName.isEmpty() -> validationErrors.value =
                            ValidationModel(false, R.string.last_name_validation)
                        email.isEmpty() -> validationErrors.value =
                            ValidationModel(false, R.string.empty_email_validation)
                        !ClipboardHelper.isValidEmail(email) -> validationErrors.value =
                            ValidationModel(false, R.string.email_validation)
                        else -> {
                            // Validation runs on the click thread; the network calls run on the IO
                            // dispatcher, with failures routed to exceptionHandler.
                            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                                val response = repository.getProfile()
                                // If the profile fetch returns null, no update is sent; otherwise
                                // the current phone number is re-sent unchanged.
                                response?.let {
                                    repository.updateProfile(
                                        firstName,
                                        lastName,
                                        email,
                                        it.phone_number
                                    )?.let {
                                        // postValue because this runs off the main thread; only
                                        // reached when updateProfile returns non-null.
                                        isFormFilled.postValue(true)
                                    }
                                }
                            }
                        }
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
