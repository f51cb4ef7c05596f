/*
 * Navigation action from the OTP screen to sign-up that carries phoneNumber and countyCode under
 * Bundle keys of the same names.
 */
package app.otp

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R

data class ActionOtpFragmentToSignUpFragment(
        val phoneNumber: String,
        val countyCode: String
) : NavDirections {
    override val actionId: Int = R.id.action_otpFragment_to_signUpFragment

    /**
     * Builds a new Bundle on every read, so changes made to the returned Bundle do not reach this
     * object.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("countyCode", this.countyCode)
        return result
    }
}
