/*
 * Holds the phoneNumber and countyCode strings for the sign-up screen and rebuilds them from a
 * navigation Bundle. fromBundle requires both keys with non-null values and throws
 * IllegalArgumentException otherwise.
 */
package signup.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignUpFragmentArgs(
  val phoneNumber: String,
  val countyCode: String
) : NavArgs  {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
      // The class loader is set before any read, so the bundle can unparcel stored app classes.
      bundle.setClassLoader(SignUpFragmentArgs::class.java.classLoader)
      val __phoneNumber : String
      // A missing key and a present null value fail with different messages, so the message shows
      // which case occurred.
      if (bundle.containsKey("phoneNumber")) {
        __phoneNumber = bundle.getString("phoneNumber") ?:
            throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
      }
      val __countyCode : String
      if (bundle.containsKey("countyCode")) {
        __countyCode = bundle.getString("countyCode") ?:
            throw IllegalArgumentException("Argument \"countyCode\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"countyCode\" is missing and does not have an android:defaultValue")
      }
      return SignUpFragmentArgs(__phoneNumber, __countyCode)
    }
  }
}
