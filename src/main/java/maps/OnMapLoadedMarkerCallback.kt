package maps

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import get.dukan.grocerydelivery.app.presentation.view.trackingMap.TrackingMapFragment

/** Once the map has loaded, adds the courier's marker from [options] and keeps it as the fragment's driverMarker. */
class OnMapLoadedMarkerCallback(
    private val fragment: TrackingMapFragment,
    private val options: MarkerOptions,
) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        fragment.driverMarker = fragment.googleMap?.addMarker(options)
    }
}
