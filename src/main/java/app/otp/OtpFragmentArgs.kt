/*
 * Typed holder for the OTP screen's three required String arguments, rebuilt from a Bundle by
 * fromBundle. The keys are checked in turn: phoneNumber, then phoneVerificationId, then
 * countyCode. The first one that is missing or null decides which exception is thrown.
 */
package app.otp

import android.os.Bundle
import androidx.navigation.NavArgs

data class OtpFragmentArgs(
        val phoneNumber: String,
        val phoneVerificationId: String,
        val countyCode: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OtpFragmentArgs {
            // Sets this class's loader on the Bundle before any read, so its contents are
            // unparcelled with it.
            bundle.classLoader = OtpFragmentArgs::class.java.classLoader
            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                // getString yields null when the stored value is not a String, so a value of the
                // wrong type also fails the non-null check below.
                __phoneNumber = bundle.getString("phoneNumber")
                if(__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // A missing key throws IllegalArgumentException instead of falling back, since no
                // default is defined.
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __phoneVerificationId : String?
            if (bundle.containsKey("phoneVerificationId")) {
                __phoneVerificationId = bundle.getString("phoneVerificationId")
                if(__phoneVerificationId == null) {
                    throw IllegalArgumentException("Argument \"phoneVerificationId\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneVerificationId\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __countyCode : String?
            if (bundle.containsKey("countyCode")) {
                __countyCode = bundle.getString("countyCode")
                if(__countyCode == null) {
                    throw IllegalArgumentException("Argument \"countyCode\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"countyCode\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // Reached only when all three keys held non-null Strings.
            return OtpFragmentArgs(__phoneNumber, __phoneVerificationId, __countyCode)
        }
    }
}
