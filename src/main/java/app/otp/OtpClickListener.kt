/*
 * Handles clicks on the OTP screen and picks its action from the integer given at construction. It
 * works through the fragment's viewModel, navArgs and binding. The resend buttons write the chosen
 * channel into otpChannel and then call requestOtp with the phone number and country code taken
 * from the nav arguments. The verify button only posts a ValidationModel to validationErrors.
 */
package app.otp

import android.text.Editable
import android.view.View
import com.mukesh.OtpView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.data.dto.customer.auth.OTPChannel
import get.dukan.grocerydelivery.app.domain.model.validation.ValidationModel
import get.dukan.grocerydelivery.app.presentation.view.auth.otp.OtpFragment
import androidx.navigation.fragment.NavHostFragment

// clickListener selects which button of the OTP screen this listener serves
class OtpClickListener(private val fragment: OtpFragment, val clickListener: Int): View.OnClickListener
{
    override fun onClick(v: View?) {
        // 0 navigates back, 1 and 2 both resend by SMS, 3 checks the entered code, and any other
        // value, such as 4 or -1, resends by WhatsApp.
        when (clickListener) {
            0 -> {
                NavHostFragment.findNavController(fragment).navigateUp()
            }
            1 -> {
                val model = fragment.viewModel
                val channel = OTPChannel.SMS
                // The channel is set before requestOtp, so otpChannel already holds it when the
                // request starts.
                model.otpChannel.setValue(channel.channel)
                fragment.viewModel.requestOtp(fragment.navArgs.phoneNumber, fragment.navArgs.countyCode, channel.channel)
            }
            2 -> {
                val model = fragment.viewModel
                val channel = OTPChannel.SMS
                model.otpChannel.setValue(channel.channel)
                fragment.viewModel.requestOtp(fragment.navArgs.phoneNumber, fragment.navArgs.countyCode, channel.channel)
            }
            3 -> {
                val text: Editable? = (fragment.binding.otpView as OtpView).text
                val otp = text?.toString()
                val model = fragment.viewModel
                // An OTP must be non-blank and at least 4 characters long
                if (!otp.isNullOrBlank() && otp.length >= 4) {
                    // For example, "1234" passes here, while "123" or four spaces post the
                    // invalid_otp error.
                    model.validationErrors.setValue(ValidationModel(true))
                } else {
                    model.validationErrors.setValue(ValidationModel(false, R.string.invalid_otp))
                }
            }
            else -> {
                val model = fragment.viewModel
                val channel = OTPChannel.WHATSAPP
                model.otpChannel.setValue(channel.channel)
                fragment.viewModel.requestOtp(fragment.navArgs.phoneNumber, fragment.navArgs.countyCode, channel.channel)
            }
        }
    }

}
