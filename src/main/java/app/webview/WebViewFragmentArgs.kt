/*
 * Typed holder for the web view screen's required SupportPage argument, rebuilt from a Bundle by
 * fromBundle.
 */
package app.webview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.general.SupportPage
import java.io.Serializable

data class WebViewFragmentArgs(
        val supportPage: SupportPage
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val __supportPage : SupportPage?
            if (bundle.containsKey("supportPage")) {
                // Checks the SupportPage type itself, not the stored value, so for a given build
                // this branch either always reads or always throws.
                if (Parcelable::class.java.isAssignableFrom(SupportPage::class.java) ||
                        Serializable::class.java.isAssignableFrom(SupportPage::class.java)) {
                    // A stored value of another type makes this cast throw ClassCastException.
                    __supportPage = bundle.get("supportPage") as SupportPage?
                } else {
                    throw UnsupportedOperationException(SupportPage::class.java.name + " must implement Parcelable or" +
                            " Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"supportPage\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // Null is checked after the branch, so a key that is present but holds null still
            // fails here with IllegalArgumentException.
            if(__supportPage == null) {
                throw IllegalArgumentException("Argument \"supportPage\" is marked as non-null " +
                        "but was passed a null value.")
            }
            return WebViewFragmentArgs(__supportPage)
        }
    }
}
