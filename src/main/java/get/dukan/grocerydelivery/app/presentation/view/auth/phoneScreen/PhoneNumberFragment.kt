/*
 * Drives the phone-number login screen: it inflates the binding, turns view-model LiveData into
 * navigation, error dialogs and OTP requests, and hands button clicks and keyboard visibility to
 * helper listeners that receive the fragment itself. Validation results trigger requestOtp with
 * the typed number and country code, while a country picked elsewhere returns through a back-stack
 * key and fills the code and flag. An OTP rate-limit event on an event-bus channel stores the
 * first rejection time and shows a countdown dialog seeded from it.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth.phoneScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ui.binding.MainBinding
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import common.AlertDialogs
import com.mindorks.nybus.NYBus
import get.dukan.grocerydelivery.app.domain.model.country.Country
import get.dukan.grocerydelivery.app.presentation.util.observeBackStackData
import get.dukan.grocerydelivery.app.presentation.view.auth.countdown.CountDownDialogFragment
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import coil.load
import keyboard.PhoneNumberKeyboardListener
import phone.PhoneNumberClickListener
import navigation.NavigationHelper
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.mindorks.nybus.annotation.Subscribe
import java.io.IOException
import kotlinx.coroutines.launch
import java.net.UnknownHostException

class PhoneNumberFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws.
     */
    lateinit var binding: MainBinding
    /**
     * Resolved lazily by Koin through the factory in phoneNumberModule.
     */
    val viewModel by viewModel<PhoneNumberViewModel>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the parameter, and passes false
        // because the fragment manager attaches the root itself.
        binding = MainBinding.inflate(layoutInflater, container, false)
        return binding.root as View
    }

    /**
     * The handler is registered in onStart and unregistered in onStop.
     */
    @Subscribe(channelId = "TOO_MANY_REQUESTS_CHANNEL")
    fun onOtpTooManyRequests(payload: String) {
        val model = viewModel
        val currentTimeMillis = System.currentTimeMillis()
        // Only the first rejection of a blocking period is stored, so the countdown keeps its start
        if (!model.authRepository.isOtpRateLimited(currentTimeMillis)) {
            model.sessionStore.authService.putLong("OtpTooManyRequestsErrorTimestamp", currentTimeMillis)
        }
        val dialog = CountDownDialogFragment().apply {
            // Falls back to the current time when nothing is stored, so the countdown then starts
            // from now.
            val timestamp = this@PhoneNumberFragment.viewModel.sessionStore.authService.getLong(
                "OtpTooManyRequestsErrorTimestamp",
                System.currentTimeMillis()
            )
            arguments = Bundle().apply {
                putLong("timestamp", timestamp)
            }
        }
        // Any dialog already shown under the same tag is removed in this transaction, so repeated
        // events leave one countdown on screen.
        val ft: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        val prev =
            requireActivity().supportFragmentManager.findFragmentByTag("CountDownDialogFragment")
        if (prev != null) {
            ft.remove(prev)
        }
        // Putting the transaction on the back stack lets Back dismiss the dialog.
        ft.addToBackStack(null)
        dialog.show(ft, "CountDownDialogFragment")
    }

    override fun onStart() {
        super.onStart()
        // The channel id must match the one in @Subscribe, or events on that channel never reach
        // the handler.
        NYBus.get().register(this, "TOO_MANY_REQUESTS_CHANNEL")
    }

    override fun onStop() {
        NYBus.get().unregister(this, "TOO_MANY_REQUESTS_CHANNEL")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeProgress(viewModel)

        // Runs when another screen leaves a Country under this key, replacing the shown phone code
        // and flag image.
        observeBackStackData<Country>("selected_country") { country ->
            with(binding){
                countryCodeTV.text = country.phoneCode
                countryFlagImg.load(country.flagUrl)
            }
        }

        viewModel.navigation.observe(
            viewLifecycleOwner,
            Observer {
                try {
                    // Navigation commands come from the view model, and any exception from the
                    // controller is discarded.
                    NavigationHelper.controllerFor(this).navigate(it)
                } catch (e: Exception) {
                    //ignore the error
                }
            }
        )

        viewModel.error.observe(
            viewLifecycleOwner,
            Observer {
                // The second argument is false only for the five listed error types. For example,
                // an UnknownHostException passes false, and dismissing its dialog pops this
                // screen. Any other error passes true and leaves the screen in place.
                AlertDialogs.create(
                    requireContext(),
                    !(it is UnknownHostException
                            || it is IOException
                            || it is IllegalStateException
                            || it is NotFoundException
                            || it is ServerException),
                    message = it.message,
                    onDismiss = {
                        try {
                            if (it is UnknownHostException
                                || it is IOException
                                || it is IllegalStateException
                                || it is NotFoundException
                                || it is ServerException
                            ) {
                                NavigationHelper.controllerFor(this).popBackStack()
                            }
                        } catch (e: Exception) {
                            //ignore error here
                        }
                    }
                ).show()
            })

        viewModel.validationErrors.observe(viewLifecycleOwner, Observer {
            // An invalid result shows its message resource and stops, so no OTP request is sent.
            if (!it.isValid) {
                AlertDialogs.create(
                    requireContext(),
                    message = getString(it.validationMessageResourceId)
                ).show()
                return@Observer
            }
            // A valid result does nothing while otpRequestState is null. Otherwise it sends the
            // text currently shown in the two fields.
            viewModel.otpRequestState.value?.let { state ->
                val phoneCode = binding.countryCodeTV.text.toString()
                val phoneNumber = binding.phoneNumberET.text.toString()
                // The request runs in viewModelScope, so it is not cancelled with the view, and
                // failures go to the view model's exceptionHandler.
                viewModel.viewModelScope.launch(viewModel.exceptionHandler) { viewModel.requestOtp(phoneNumber, phoneCode, state) }
            }
        })

        // The index selects which click action the listener performs
        binding.resendViaSmsButton.setOnClickListener(PhoneNumberClickListener(this, 0))
        binding.resendViaWhatsappButton.setOnClickListener(PhoneNumberClickListener(this, 1))
        binding.continueBtn.setOnClickListener(PhoneNumberClickListener(this, 2))
        binding.countryContentContainer.setOnClickListener(PhoneNumberClickListener(this, 3))

        // Binding the listener to viewLifecycleOwner detaches it when the view is destroyed.
        KeyboardVisibilityEvent.setEventListener(
            requireActivity(),
            viewLifecycleOwner,
            PhoneNumberKeyboardListener(this)
        )
    }
}
