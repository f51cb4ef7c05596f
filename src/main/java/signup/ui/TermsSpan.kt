/*
 * Makes a clickable span that opens the terms-and-conditions support page through the fragment's
 * view model and draws its text bold in dark gray.
 */
package signup.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.network.ServerSettings
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.auth.signUp.SignUpFragment

class TermsSpan(val fragment: SignUpFragment) : ClickableSpan() {
    override fun onClick(v: View) {
        // No separator is inserted between backendUrl and the path, so the URL is only well formed
        // when backendUrl ends with a slash.
        fragment.viewModel.openSupportPage(
            ServerSettings.backendUrl + "v2/general/support-pages/terms-and-conditions",
            fragment.getString(R.string.terms_conditions),
            fragment.getString(R.string.terms_conditions)
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the span redraws.
        ds.color = ContextCompat.getColor(fragment.requireContext(), R.color.text_dark_gray)
        ds.isFakeBoldText = true
    }
}
