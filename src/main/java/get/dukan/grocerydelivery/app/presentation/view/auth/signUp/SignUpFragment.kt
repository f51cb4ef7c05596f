/*
 * Drives the sign-up screen by inflating its layout and observing four view model streams:
 * navigation, error, validationErrors and registered. A valid validation result calls
 * onRegisterClicked, which sends the form fields and the phone data from the navigation arguments
 * to viewModel.register. When registered emits, the session user is copied into Freshchat and the
 * activity finishes with a success flag. The terms sentence gets a span over each of its two
 * phrases, so those phrases can be tapped.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth.signUp

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import navigation.NavigationHelper
import app.ui.binding.ItemMyOrderBinding
import common.AlertDialogs
import com.freshchat.consumer.sdk.Freshchat
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.validation.ValidationModel
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import lingver.Lingver
import org.koin.androidx.viewmodel.ext.android.viewModel
import signup.ui.PrivacySpan
import signup.ui.SignUpClickListener
import signup.ui.SignUpFragmentArgs
import signup.ui.TermsSpan
import java.io.IOException
import java.net.UnknownHostException
import java.util.UUID

class SignUpFragment : BaseFragment() {
    val viewModel: SignUpViewModel by viewModel()

    lateinit var binding: ItemMyOrderBinding
    /**
     * The navigation arguments are resolved lazily from the fragment arguments and supply the
     * phone number and country code for registration.
     */
    private val args by navArgs<SignUpFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sign_up, container, false)

        // binding must be assigned here, because onViewCreated and onRegisterClicked read it, and
        // reading a lateinit property before assignment throws.
        binding = ItemMyOrderBinding.bind(view)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeProgress(viewModel)

        viewModel.navigation.observe(
            viewLifecycleOwner,
            Observer {
                // The cast sits outside the try, so a navigation value that is not NavDirections
                // throws ClassCastException instead of being ignored.
                val directions = it as NavDirections
                // Navigation failures are ignored.
                try {
                    NavigationHelper.navController(this).navigate(directions)
                } catch (e: Exception) {
                }
            }
        )

        viewModel.error.observe(
            viewLifecycleOwner,
            Observer {
                val throwable = it as Throwable
                // networkErrorTypeFlow is true only when the throwable is none of the five listed
                // types. For those listed types, tapping the dialog instead pops the back stack.
                AlertDialogs.create(
                    requireContext(),
                    networkErrorTypeFlow = throwable !is UnknownHostException && throwable !is IOException && throwable !is IllegalStateException && throwable !is NotFoundException && throwable !is ServerException,
                    message = throwable.message,
                    onClickListener = {
                        try {
                            if (throwable is UnknownHostException
                                || throwable is IOException || throwable is IllegalStateException || throwable is NotFoundException
                                || throwable is ServerException
                            ) {
                                NavigationHelper.navController(this).popBackStack()
                            }
                        } catch (e: Exception) {
                        }
                    }
                ).show()
            }
        )

        viewModel.validationErrors.observe(
            viewLifecycleOwner,
            Observer {
                val validationModel = it as ValidationModel

                // Registration starts only from a valid validation result, so invalid input shows
                // its message and never reaches register.
                when (validationModel.isValid) {
                    true -> onRegisterClicked()
                    false -> AlertDialogs.create(
                        requireContext(),
                        message = getString(validationModel.validationMessageResourceId)
                    ).show()
                }
            }
        )

        binding.toolbar.toolbarTitle.text = getString(R.string.sign_up)

        binding.toolbar.backImage.setOnClickListener(
            SignUpClickListener(
                this,
                REQUEST_CODE_EXIT
            )
        )

        val text = getString(R.string.sign_up_privacy_policy_confirmation_message)
        val ssb = SpannableString(text)
        val termsSpanText = TermsSpan(this)
        val privacyPolicySpanText = PrivacySpan(this)
        val termsOfUse = getString(R.string.terms_of_use)
        val startIndexOfWordTerms = text.indexOf(termsOfUse)
        val endIndexOfWordTerms = text.indexOf(termsOfUse)
        ssb.setSpan(
            termsSpanText,
            startIndexOfWordTerms,
            endIndexOfWordTerms + termsOfUse.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val privacyStatement = getString(R.string.privacy_statement)
        // The same rule applies to the privacy phrase: it must appear in the sentence, and only
        // its first occurrence is covered.
        val startIndexOfWordPrivacy = text.indexOf(privacyStatement)
        val endIndexOfWordPrivacy = text.indexOf(privacyStatement)
        ssb.setSpan(
            privacyPolicySpanText,
            startIndexOfWordPrivacy,
            endIndexOfWordPrivacy + privacyStatement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.termsConditionsTV.text = ssb
        // LinkMovementMethod makes the TextView pass taps to the spans in its text.
        binding.termsConditionsTV.movementMethod = LinkMovementMethod.getInstance()

        binding.nextBtn.setOnClickListener(
            SignUpClickListener(
                this,
                REQUEST_CODE_SAVE
            )
        )

        viewModel.registered.observe(
            viewLifecycleOwner,
            Observer {
                val success: Boolean = it as Boolean
                // requestCode is fixed to REQUEST_CODE_EXIT, so the finish branch below runs on
                // every emission of registered.
                val requestCode = REQUEST_CODE_EXIT
                val activity = requireActivity()

                // Freshchat is updated only when the session holds a user. Name, email and phone
                // are written to the Freshchat user, which is then assigned back.
                val user = viewModel.session.getUser()
                user?.let { user ->
                    val freshchatUser =
                        Freshchat.getInstance(activity.applicationContext).user
                    freshchatUser.run {
                        firstName = user.firstName
                        lastName = user.lastName
                        email = user.email
                        setPhone(user.countryCode, user.phoneNumber)
                    }

                    Freshchat.getInstance(activity.applicationContext).user = freshchatUser

                    val freshChatRestoreId: String? = user.freshChatRestoreId

                    // identifyUser is called only when uuid is non-null, and the restore id may be
                    // null.
                    user.uuid?.let {
                        Freshchat.getInstance(activity.applicationContext)
                            .identifyUser(it, freshChatRestoreId)
                    }
                }

                if (requestCode == REQUEST_CODE_EXIT) {
                    // The launching intent is reused as the result data with
                    // IS_LOGGED_IN_SUCCESSFULLY set to true, so the caller receives RESULT_OK and
                    // then the activity finishes.
                    requireActivity().intent.also { preValue ->
                        preValue.putExtra("IS_LOGGED_IN_SUCCESSFULLY", true)
                        requireActivity().setResult(Activity.RESULT_OK, preValue)
                        requireActivity().finish()
                    }
                }
            }
        )
    }

    /**
     * Reads the three text fields as typed, with no trimming. The phone number and country code
     * come from the navigation arguments rather than from the form.
     */
    private fun onRegisterClicked() {
        val firstName = binding.firstNameET.text.toString()
        val lastName = binding.lastNameET.text.toString()
        val email = binding.emailET.text.toString()
        val phoneNumber = args.phoneNumber
        val countryCode = args.countyCode
        // A new random UUID is made on each call, so every registration attempt sends a different
        // device id.
        val deviceId = UUID.randomUUID().toString()
        // Sends the language code of the current Lingver locale, for example "en", followed by the
        // fixed platform string and an empty final argument.
        val locale = Lingver.getInstance().locale.language

        viewModel.register(
            firstName,
            lastName,
            email,
            phoneNumber,
            countryCode,
            deviceId,
            locale,
            "android",
            ""
        )
    }

    companion object {

        /**
         * REQUEST_CODE_EXIT is passed to the back button's listener, and REQUEST_CODE_SAVE to the
         * next button's listener.
         */
        private const val REQUEST_CODE_EXIT = 0
        private const val REQUEST_CODE_SAVE = 1
    }
}
