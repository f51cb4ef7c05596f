/*
 * Handles clicks on the phone number screen, picking its behaviour from the clickId fixed at
 * construction. Codes 0 to 2 read the number from binding.progress, set the OTP channel on the
 * view model, then ask it to validate the number. Any other code posts navigation to the countries
 * screen.
 */
package phone

import android.view.View
import android.widget.EditText
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.data.dto.customer.auth.OTPChannel
import get.dukan.grocerydelivery.app.presentation.view.auth.phoneScreen.PhoneNumberFragment
import androidx.navigation.ActionOnlyNavDirections

/**
 * Click listener of the phone number screen: requests an OTP over the chosen channel
 * or opens the country list
 */
class PhoneNumberClickListener(val fragment: PhoneNumberFragment, val clickId: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // A single listener class serves several buttons; the integer alone selects the action.
        when (clickId) {
            // The cast throws ClassCastException if binding.progress is not an EditText.
            0 -> {
                val phoneNumber = (fragment.binding.progress as EditText).text.toString()
                fragment.viewModel.otpRequestState.setValue(OTPChannel.SMS.channel)
                fragment.viewModel.validatePhoneNumber(phoneNumber)
            }

            // Same as 0 but chooses the WhatsApp channel.
            1 -> {
                val phoneNumber = (fragment.binding.progress as EditText).text.toString()
                fragment.viewModel.otpRequestState.setValue(OTPChannel.WHATSAPP.channel)
                fragment.viewModel.validatePhoneNumber(phoneNumber)
            }

            // Behaves like 0: the SMS channel is set before the number is read, and the order has
            // no effect here.
            2 -> {
                fragment.viewModel.otpRequestState.setValue(OTPChannel.SMS.channel)
                val phoneNumber = (fragment.binding.progress as EditText).text.toString()
                fragment.viewModel.validatePhoneNumber(phoneNumber)
            }

            else -> fragment.viewModel.navigation.setValue(
                ActionOnlyNavDirections(R.id.action_phoneNumberFragment_to_countriesFragment)
            )
        }
    }
}
