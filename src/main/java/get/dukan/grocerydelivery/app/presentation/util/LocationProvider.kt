/*
 * Adapts the fused location client to LocationSource: startUpdates first asks for the last known
 * location, then subscribes to periodic updates on the main looper, and both paths forward fixes
 * to the same LocationCallback2. Each listener object is created once and reused, so a later
 * startUpdates call only swaps the target callback. stopUpdates cancels the periodic subscription
 * but not a pending last-location request.
 */
package get.dukan.grocerydelivery.app.presentation.util

import android.content.Context
import android.location.Location
import android.os.Looper
import app.location.LocationCallback2
import app.location.LocationSource
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener

class LocationProvider(private val context: Context, private val locationRequest: LocationRequest) : LocationSource {

    private val fusedLocationClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    private val locationListener by lazy {
        LocationUpdateCallback()
    }
    private val currentLocationListener by lazy {
        LastLocationListener()
    }

    override fun startUpdates(listener: LocationCallback2) {

        //Request user's last known location
        currentLocationListener.listener = listener
        fusedLocationClient.lastLocation
                .addOnSuccessListener(currentLocationListener)

        //Request subsequent updates
        locationListener.listener = listener
        fusedLocationClient.requestLocationUpdates(locationRequest, locationListener, Looper.getMainLooper())
    }

    override fun stopUpdates() {
        // Removal works because the lazy field hands back the same callback instance that was
        // passed to requestLocationUpdates.
        fusedLocationClient.removeLocationUpdates(locationListener)
    }


    class LastLocationListener : OnSuccessListener<Location> {
        var listener : LocationCallback2? = null
        /**
         * A null last location, as when no fix is cached, is dropped rather than forwarded.
         */
        override fun onSuccess(location: Location?) {
            location?.let {
                listener?.onLocationReceived(it)
            }
        }
    }
    class LocationUpdateCallback : LocationCallback() {
        var listener : LocationCallback2? = null
        override fun onLocationResult(result: LocationResult) {
            val location = result.lastLocation
            listener?.onLocationReceived(location)
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            // Only loss of availability is reported; regaining it stays silent until the next
            // location result arrives.
            if (!availability.isLocationAvailable) {
                listener?.onNoLocation()
            }
        }
    }

}
