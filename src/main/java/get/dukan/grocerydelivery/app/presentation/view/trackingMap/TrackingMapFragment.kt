/*
 * Shows a map with pins for the store and delivery address and frames the camera around the
 * relevant pair of points. The public position fields and orderStatus are only read when
 * onMapReady places markers. onMapReady runs once the GoogleMap arrives and again from onResume.
 * Each lifecycle callback is forwarded to the MapView, as MapView requires.
 */
package get.dukan.grocerydelivery.app.presentation.view.trackingMap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import databinding.FragmentTrackingMapBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import util.MarkerIcons

class TrackingMapFragment : BaseFragment(), OnMapReadyCallback {

    private val defaultZoom = 10
    val cameraUpdateInterval = 10
    var storeLatLng: LatLng? = null
    var deliveryLatLng: LatLng? = null
    var previousDriverLatLng: LatLng? = null
    var driverLatLng: LatLng? = null

    private var storeMarker: Marker? = null
    var deliveryMarker: Marker? = null
    var driverMarker: Marker? = null
    var overlayMarker: Marker? = null
    var googleMap: GoogleMap? = null
    private lateinit var binding: FragmentTrackingMapBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout
        val view = inflater.inflate(R.layout.fragment_tracking_map, container, false)
        // The binding is assembled by hand. A layout without the map child fails here with the
        // resource name in the message, rather than later on a null view.
        val mapView = ViewBindings.findChildViewById(view, R.id.map) as MapView?
        if (mapView == null) {
            val resourceName = view.resources.getResourceName(R.id.map)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        this.binding = FragmentTrackingMapBinding(view as FrameLayout, mapView)
        // Return the root view
        return binding.root as FrameLayout
    }


    override fun onDestroy() {
        super.onDestroy()
        (binding.map as MapView).onDestroy()
    }

    var orderStatus = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.map as MapView).onCreate(savedInstanceState)
        (binding.map as MapView).getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap!!.uiSettings.isZoomControlsEnabled = false;
        googleMap!!.uiSettings.isMapToolbarEnabled = false;
        deliveryLatLng?.let { setDeliveryLocation(it) }
        // The store marker is skipped when orderStatus is 140.
        storeLatLng?.let { if (orderStatus != 140) setStoreLocation(it) }
        // Each updateCamera replaces the map-loaded callback, so when both points are set this
        // last call decides the framing. It frames store to delivery even if setDeliveryLocation
        // used the driver position.
        updateCamera(storeLatLng, deliveryLatLng)
    }

    fun setDeliveryLocation(latLngHome: LatLng) {
        val homePinIcon = MarkerIcons.icon(requireContext(), R.drawable.ic_home_pin)
        val homeMarkerOptions = MarkerOptions()
            .position(latLngHome)
            .icon(homePinIcon)
        // Both branches add a pin and differ only in framing. With no delivery pin and no driver
        // position, the view spans store to home. Otherwise it spans driver to home; for example,
        // after onPause cleared the pin while driverLatLng is set, the second branch runs.
        if (deliveryMarker == null && driverLatLng == null) {
            deliveryMarker = googleMap?.addMarker(homeMarkerOptions)
            updateCamera(storeLatLng, deliveryLatLng)
        } else {
            deliveryMarker = googleMap?.addMarker(homeMarkerOptions)
            updateCamera(driverLatLng, deliveryLatLng)
        }
    }

    fun setStoreLocation(latLngStore: LatLng) {
        val storePinIcon = MarkerIcons.icon(requireContext(), R.drawable.ic_store_pin)
        val storeMarkerOptions = MarkerOptions()
            .position(latLngStore)
            .icon(storePinIcon)
            // Unlike the delivery pin, the store pin is added only while none exists and no driver
            // position is known.
            if (storeMarker == null && driverLatLng == null) {
                storeMarker = googleMap?.addMarker(storeMarkerOptions)
                updateCamera(storeLatLng, deliveryLatLng)
            }
    }


    fun updateCamera(origin: LatLng?, destination: LatLng?) {
        // Calls made before onMapReady, or with a missing point, return without moving the camera.
        if (origin == null || destination == null || googleMap == null) return

        val boundsBuilder = LatLngBounds.Builder().apply {
            include(origin)       // store or driver
            include(destination)  // customer home
        }
        // 100 is the padding in pixels around the bounds. The animation waits for the map-loaded
        // callback because a bounds-based update needs the map to have been laid out.
        val update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100)
            googleMap?.setOnMapLoadedCallback { googleMap?.animateCamera(update) }
    }


    var isRotating = false
    var updateCount = 0


    /**
     * Clearing the references lets the null checks in setDeliveryLocation and setStoreLocation add
     * markers again later.
     */
    override fun onPause() {
        // clean up markers safely
        storeMarker?.remove(); storeMarker = null
        deliveryMarker?.remove(); deliveryMarker = null
        driverMarker?.remove(); driverMarker = null
        (binding.map as MapView).onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        (binding.map as MapView).onResume()
        // Rebuilds the pins removed in onPause. Before getMapAsync has answered, googleMap is
        // still null, and onMapReady arrives through the callback instead.
        googleMap?.let { onMapReady(it) }
    }

    override fun onStart() {
        super.onStart()
        (binding.map as MapView).onStart()
    }

    override fun onStop() {
        super.onStop()
        (binding.map as MapView).onStop()
    }

}
