/*
 * A callback that receives either a location fix or notice that none exists.
 */
package app.location

import android.location.Location

interface LocationCallback2 {
    fun onLocationReceived(location: Location)

    fun onNoLocation()
}
