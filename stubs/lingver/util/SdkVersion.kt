// Stand-in for the SDK-version helper of the Lingver library (not served by any registry reached
// here), which the project's lingver/ copy calls.
package lingver.util

import android.content.res.Configuration
import android.os.Build
import java.util.Locale

object SdkVersion {
    fun isAtLeast(sdkInt: Int) = Build.VERSION.SDK_INT >= sdkInt

    fun localeOf(configuration: Configuration): Locale =
        if (isAtLeast(24)) configuration.locales.get(0) else configuration.locale
}
