/*
 * Flags whether the device manufacturer, read once at load, is exactly "Amazon".
 */
package device.info

import android.os.Build

val isAmazonDevice = "Amazon" == Build.MANUFACTURER
