package app.otp

import android.os.Bundle
import f1.o_2
import get.dukan.grocerydelivery.app.R

data class ActionOtpFragmentToSignUpFragment(
        val phoneNumber: String,
        val countyCode: String
) : o_2 {
    override fun a(): Int = R.id.action_otpFragment_to_signUpFragment

    /**
     * Only phoneNumber and countyCode are put, and a new Bundle is built on every call.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("countyCode", this.countyCode)
        return result
    }
}
