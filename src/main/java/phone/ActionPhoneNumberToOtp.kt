/*
 * Navigation directions to the OTP screen, carrying phone number, verification id and country
 * code. Equality and hashing use all three values.
 */
package phone

import android.os.Bundle
import get.dukan.grocerydelivery.app.R
import androidx.navigation.NavDirections

/**
 * Navigates to the OTP fragment by passing phone number, country code and phone verification id
 */
class ActionPhoneNumberToOtp(
    public val phoneNumber: String,
    public val phoneVerificationId: String,
    public val countyCode: String
) : NavDirections {
    /**
     * The navigation action this direction triggers.
     */
    public override val actionId: Int = R.id.action_phoneNumberFragment_to_otpFragment

    public override val arguments: Bundle
        get() {
            // A fresh Bundle is built on every read, with the keys "phoneNumber",
            // "phoneVerificationId" and "countyCode".
            val result = Bundle()
            result.putString("phoneNumber", this.phoneNumber)
            result.putString("phoneVerificationId", this.phoneVerificationId)
            result.putString("countyCode", this.countyCode)
            return result
        }

    /**
     * Two directions are equal only when all three strings match.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionPhoneNumberToOtp) return false

        if (phoneNumber != other.phoneNumber) return false
        if (phoneVerificationId != other.phoneVerificationId) return false
        if (countyCode != other.countyCode) return false

        return true
    }

    /**
     * Combines the three hashes with factor 31, in the same field order as equals.
     */
    public override fun hashCode(): Int {
        var result = phoneNumber.hashCode()
        result = 31 * result + phoneVerificationId.hashCode()
        result = 31 * result + countyCode.hashCode()
        return result
    }

    /**
     * The label reads ActionPhoneNumberFragmentToOtpFragment, not the class name.
     */
    public override fun toString(): String =
        "ActionPhoneNumberFragmentToOtpFragment(phoneNumber=$phoneNumber, " +
            "phoneVerificationId=$phoneVerificationId, " + "countyCode=$countyCode)"
}
