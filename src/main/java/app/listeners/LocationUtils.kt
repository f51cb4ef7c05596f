package app.listeners

import android.content.Context
import android.location.LocationManager

object LocationUtils {
    /**
     * Check if GPS is turned ON or OFF
     * @return true if GPS is ON else false
     */
    fun isGpsEnabled(context: Context): Boolean {
        // Checks only the GPS provider; network-based location being on still returns false.
        return (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                ).isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
