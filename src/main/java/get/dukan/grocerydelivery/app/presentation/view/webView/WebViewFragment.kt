/*
 * Opens a support page in an embedded WebView, with the page title in the toolbar and a back
 * button that pops the navigation stack. A progress bar follows the page load and hides once
 * loading completes. The page comes from the supportPage navigation argument.
 */
package get.dukan.grocerydelivery.app.presentation.view.webView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.ui.binding.ToolbarBinding
import app.webview.WebViewFragmentArgs
import com.google.android.material.progressindicator.LinearProgressIndicator
import get.dukan.grocerydelivery.app.R
import navigation.NavigationHelper

/** Shows a support page (terms, privacy, about us, ...): its title in the toolbar and its link in a web view. */
class WebViewFragment : Fragment() {

    private val args by navArgs<WebViewFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_web_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = args.supportPage
        val toolbar = ToolbarBinding.bind(view.requireViewById<View>(R.id.toolbar))
        toolbar.toolbarTitle.text = page.title
        toolbar.backImage.setOnClickListener { NavigationHelper.findNavController(this).popBackStack() }

        val progress = view.requireViewById<LinearProgressIndicator>(R.id.progressIndicator)
        val webView = view.requireViewById<WebView>(R.id.webView)
        // With a WebViewClient set, links the page opens load inside this WebView rather than
        // being handed to another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progress.progress = newProgress
                // Progress runs from 0 to 100: at 40 the bar shows 40, and at 100 it is hidden; a
                // later load below 100 shows it again.
                progress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        // Loaded after both clients are set, so progress from the first load is reported.
        webView.loadUrl(page.link)
    }
}
