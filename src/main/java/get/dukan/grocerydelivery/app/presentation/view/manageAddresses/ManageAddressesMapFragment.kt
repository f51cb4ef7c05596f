/*
 * Shows a Google map in a fragment with a marker overlay on top of it. It binds both child views
 * by hand and passes each lifecycle call on to the MapView. Once onViewCreated has set up the map
 * view, it asks for the map asynchronously. onMapReady then keeps the map, centres it on the
 * latitude and longitude fields and turns off all gestures.
 */
package get.dukan.grocerydelivery.app.presentation.view.manageAddresses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import layout.FragmentManageAddressesMapBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment

class ManageAddressesMapFragment : BaseFragment(), OnMapReadyCallback {

    var map: GoogleMap? = null
    /**
     * These coordinates are read only once, in onMapReady, so changing them later does not move
     * the camera; call moveCameraTo for that.
     */
    var latitude: Double? = null
    var longitude: Double? = null
    private lateinit var binding: FragmentManageAddressesMapBinding

    /**
     * Animates to the point at zoom level 16 and replaces a null coordinate with 0.0. Nothing
     * happens while map is still null, before onMapReady has run.
     */
    fun moveCameraTo(latitude: Double?, longitude: Double?) {
        map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(latitude ?: 0.0, longitude ?: 0.0),
                16f
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_manage_addresses_map, container, false)

        // Bind the child views by hand, reporting the first one that is missing
        var missingId = R.id.map
        val mapView = ViewBindings.findChildViewById(view, R.id.map) as MapView?
        if (mapView != null) {
            // missingId moves ahead before each lookup. For example, if map is found but
            // markerIconV is not, the exception names markerIconV.
            missingId = R.id.markerIconV
            val markerIcon = ViewBindings.findChildViewById(view, R.id.markerIconV) as RelativeLayout?
            if (markerIcon != null) {
                // The root is cast to FrameLayout, so a layout with any other root type fails here
                // with a ClassCastException.
                binding = FragmentManageAddressesMapBinding(view as FrameLayout, mapView, markerIcon)
                return view
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.map.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.map.onLowMemory()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        moveCameraTo(latitude, longitude)
        // With gestures off, the user cannot pan or zoom, and the camera moves only through
        // moveCameraTo.
        map?.uiSettings?.setAllGesturesEnabled(false)
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.map.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding.map.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.map.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView gets the saved state and is created before the map is requested, so the map
        // view is set up before onMapReady can arrive.
        binding.map.onCreate(savedInstanceState)
        binding.map.getMapAsync(this)
    }
}
