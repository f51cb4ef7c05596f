package webkit.compat;

import android.webkit.WebSettings;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import reflection.BoundaryCasts;
import support.CompatSettings;

public class SettingsConverter {
    public static CompatSettings convert(WebSettings settings) {
        // The settings are converted through the holder's delegate, then cast to the boundary
        // interface before they are wrapped.
        CompatSettings converterHolder = androidx.webkit.internal.a_2.a_3.a;
        return new CompatSettings(BoundaryCasts.castTo(WebSettingsBoundaryInterface.class, ((WebkitToCompatConverterBoundaryInterface) converterHolder.delegate).convertSettings(settings)));
    }
}
