/*
 * Wraps platform WebSettings in an androidx WebSettingsAdapter, using the compat converter
 * obtained from WebViewGlueCommunicator.
 */
package webkit.compat;

import android.webkit.WebSettings;

import androidx.webkit.internal.WebSettingsAdapter;
import androidx.webkit.internal.WebViewGlueCommunicator;

public class SettingsConverter {
    public static WebSettingsAdapter convert(WebSettings settings) {
        return WebViewGlueCommunicator.getCompatConverter().convertSettings(settings);
    }
}
