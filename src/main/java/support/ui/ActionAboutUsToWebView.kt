/*
 * Describes the navigation from the about-us screen to the web-view screen, carrying one
 * SupportPage under the plain string key supportPage, which the receiving side has to read.
 * arguments builds a new Bundle on every read.
 */
package support.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.general.SupportPage
import java.io.Serializable

public data class ActionAboutUsToWebView(
    val supportPage: SupportPage
) : NavDirections {
    override val actionId: Int = R.id.action_aboutUsFragment_to_webViewFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // SupportPage must be Parcelable or Serializable at runtime; otherwise each read of
        // arguments throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(SupportPage::class.java)) {
            result.putParcelable("supportPage", this.supportPage as? Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SupportPage::class.java)) {
            result.putSerializable("supportPage", this.supportPage as? Serializable)
        } else {
            throw UnsupportedOperationException(
                    SupportPage::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }
}
