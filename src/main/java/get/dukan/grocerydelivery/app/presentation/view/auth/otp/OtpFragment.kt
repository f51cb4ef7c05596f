/*
 * Runs the screen where a user types the code sent to their phone and acts on what OtpViewModel
 * reports back. The phone verification id, phone number and country code come from navigation
 * arguments. Entered codes go to the view model. Observers then handle each outcome: navigation,
 * fallback to sign up, success, errors, a newly sent code and validation results. On success the
 * user's details are passed to Freshchat, and the hosting activity finishes with an OK result. A
 * countdown decides when the resend options for SMS or WhatsApp are shown.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth.otp

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.otp.ActionOtpFragmentToSignUpFragment
import app.otp.OtpFragmentArgs
import databinding.FragmentOtpBinding
import com.freshchat.consumer.sdk.Freshchat
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import ir.samanjafari.easycountdowntimer.CountDownInterface
import org.koin.androidx.viewmodel.ext.android.viewModel
import common.AlertDialogs
import navigation.NavigationHelper
import utils.FragmentUtils
import java.io.IOException
import get.dukan.grocerydelivery.app.data.dto.customer.auth.OTPChannel
import java.net.UnknownHostException

class OtpFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and used by every observer and click listener in onViewCreated, so
     * it must be inflated before them.
     */
    lateinit var binding: FragmentOtpBinding
    val navArgs by navArgs<OtpFragmentArgs>()
    val viewModel by viewModel<OtpViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOtpBinding.inflate(inflater, container, false)

        FragmentUtils.setUp(this)
        return binding.root
    }

    /**
     * A null code is turned into an empty string. The view model always receives a String paired
     * with the verification id from the arguments.
     */
    fun verifyOtp(code: String?) {
        viewModel.verifyOtp(navArgs.phoneVerificationId, code.orEmpty())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress(viewModel)

        // Any exception thrown while navigating is caught. A destination that cannot be reached
        // leaves the user on this screen instead of crashing.
        viewModel.navigation.observe(viewLifecycleOwner) {
            try {
                NavigationHelper.getNavController(this).navigate(it)
            } catch (e: Exception) {
                // Navigation failures are ignored.
            }
        }

        // The sign up action is pushed into the navigation stream rather than navigated to
        // directly. It therefore goes through the guarded observer above, carrying the phone
        // number and country code.
        viewModel.otpFailed.observe(viewLifecycleOwner) {
            viewModel.navigation.update(
                ActionOtpFragmentToSignUpFragment(
                    navArgs.phoneNumber,
                    navArgs.countyCode,
                )
            )
        }

        viewModel.otpVerified.observe(viewLifecycleOwner) {
            val activity = requireActivity()
            // With no user in the session, Freshchat setup is skipped, but the activity still
            // finishes with a success result below.
            viewModel.session.getUser()?.let { user ->
                val freshChatUser = Freshchat.getInstance(activity.applicationContext).user
                freshChatUser.setFirstName(user.firstName)
                freshChatUser.setLastName(user.lastName)
                freshChatUser.setEmail(user.email)
                freshChatUser.setPhone(user.countryCode, user.phoneNumber)
                Freshchat.getInstance(activity.applicationContext).setUser(freshChatUser)

                val freshChatRestoreId = user.freshChatRestoreId
                val uuid = user.uuid
                // identifyUser is called only when the uuid exists; the restore id is passed as
                // is.
                if (uuid != null) {
                    Freshchat.getInstance(activity.applicationContext)
                        .identifyUser(uuid, freshChatRestoreId)
                }
            }

            // putExtra adds the flag to the activity's own intent and returns it. That same intent
            // is handed back as the RESULT_OK data before finishing.
            val intent =
                requireActivity().intent.putExtra("IS_LOGGED_IN_SUCCESSFULLY", true)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }


        // The five listed types get a dialog without retry and any other error gets one with
        // retry. The action pops the back stack only for the listed types. For example, an
        // IOException sends the user back when the action runs, while an IllegalArgumentException
        // leaves them here.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            AlertDialogs.createErrorDialog(
                context = requireContext(),
                isTryAgainRequired = error !is UnknownHostException
                        && error !is IOException
                        && error !is IllegalStateException
                        && error !is NotFoundException
                        && error !is ServerException,
                message = error.message,
                tryAgainAction = {
                    // Errors that cannot be retried send the user back instead.
                    if (error is UnknownHostException
                        || error is IOException
                        || error is IllegalStateException
                        || error is NotFoundException
                        || error is ServerException
                    ) {
                        try {
                            NavigationHelper.getNavController(this).popBackStack()
                        } catch (e: Exception) {
                        }
                    }
                },
            ).show()
        }

        viewModel.otpSent.observe(viewLifecycleOwner) {
            // Restart the two minute countdown and hide the resend options until it ends.
            binding.easyCountDownTextview.setTime(0, 0, 2, 0)
            // Each otpSent emission restarts the countdown, so a resend request restarts the wait
            // only once the view model reports the code as sent.
            binding.easyCountDownTextview.startTimer()
            binding.requestCodeInContainer.visibility = View.VISIBLE
            binding.resendOtpContainer.visibility = View.GONE
        }

        // An invalid result shows the message from its resource id. A valid one reads the current
        // text of the code field and sends it for verification.
        viewModel.validationErrors.observe(viewLifecycleOwner) {
            when (it.isValid) {
                false -> {
                    val message = getString(it.validationMessageResourceId)
                    AlertDialogs.createErrorDialog(
                        context = requireContext(),
                        message = message,
                    ).show()
                }

                true -> {
                    val otp = binding.otpView.text?.toString()
                    verifyOtp(otp)
                }
            }
        }

        binding.toolbar.toolbarTitle.text =
            getString(R.string.verification)

        // The format string's placeholder is filled with the phone number from the arguments.
        binding.titleTV.text = String.format(
            getString(R.string.enter_the_4_digit_code_sent_to_you_at),
            navArgs.phoneNumber
        )

        binding.toolbar.backImage.setOnClickListener {
            NavigationHelper.getNavController(this).navigateUp()
        }
        binding.nextBtn.setOnClickListener {
            verifyOtp(binding.otpView.text?.toString())
        }

        // onFinish reverses the container visibility set by the otpSent observer, so the resend
        // options appear only after the countdown ends.
        binding.easyCountDownTextview.setOnTick(object : CountDownInterface {
            override fun onFinish() {
                binding.requestCodeInContainer.visibility = View.GONE
                binding.resendOtpContainer.visibility = View.VISIBLE
            }

            override fun onTick(time: Long) {

            }

        })


        // Completing the code field verifies immediately, so both this listener and nextBtn lead
        // to verifyOtp.
        binding.otpView.setOtpCompletionListener { otp -> verifyOtp(otp) }

        // This link and resendViaSmsButton send the same SMS request. Exceptions thrown by
        // requestOtp while it is being called are swallowed here.
        binding.resendOtpTV.setOnClickListener {
            try {
                viewModel.requestOtp(
                    navArgs.phoneNumber, navArgs.countyCode,
                    OTPChannel.SMS.channel
                )
            } catch (e: Exception) {
            }
        }
        binding.resendViaWhatsappButton.setOnClickListener {
            try {
                viewModel.requestOtp(
                    navArgs.phoneNumber, navArgs.countyCode,
                    OTPChannel.WHATSAPP.channel
                )
            } catch (e: Exception) {
            }
        }
        binding.resendViaSmsButton.setOnClickListener {
            try {

                viewModel.requestOtp(
                    navArgs.phoneNumber, navArgs.countyCode,
                    OTPChannel.SMS.channel
                )

            } catch (e: Exception) {
            }
        }

    }
}
