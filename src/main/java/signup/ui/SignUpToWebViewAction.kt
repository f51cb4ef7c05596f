/*
 * Describes the navigation from sign-up to the web view screen, carrying one SupportPage. Each
 * read of arguments builds a new Bundle, storing the page under "supportPage" as a Parcelable if
 * SupportPage implements that interface, otherwise as a Serializable, and otherwise throwing
 * UnsupportedOperationException.
 */
package signup.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.general.SupportPage
import java.io.Serializable

data class SignUpToWebViewAction(
  val supportPage: SupportPage
) : NavDirections {
  override val actionId: Int = R.id.action_signUpFragment_to_webViewFragment2

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable is tested first, so a type that implements both interfaces is stored with
      // putParcelable.
      if (Parcelable::class.java.isAssignableFrom(SupportPage::class.java)) {
        result.putParcelable("supportPage", this.supportPage as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SupportPage::class.java)) {
        result.putSerializable("supportPage", this.supportPage as Serializable)
      } else {
        throw UnsupportedOperationException(SupportPage::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override fun toString(): String = "ActionSignUpFragmentToWebViewFragment2(supportPage=$supportPage)"
}
