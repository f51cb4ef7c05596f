/*
 * Handles the map screen's button clicks, with one listener instance per button chosen by
 * clickType. It reads the fragment's map, view model and navigation arguments directly, so the map
 * must be loaded before a type-1 click arrives. The location branch asks for both fine and coarse
 * location permission only when GPS is on, and the permission result returns to the fragment under
 * its requestCode.
 */
package app.location.view

import android.view.View
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.locationRequest.map.MapFragment
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import app.listeners.DialogHelper
import app.listeners.LocationUtils
import androidx.navigation.fragment.NavHostFragment

class MapClickListener(val fragment: MapFragment, val clickType: Int) : View.OnClickListener {


    override fun onClick(v: View?) {
        // 0: navigate up, 1: pick the camera's target, otherwise: ask for location access
        when (clickType) {
            0 -> {
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            1 -> {
                with(fragment) {
                    // googleMap!! throws if the map is not ready yet. The chosen point is wherever
                    // the camera is aimed, not a tapped spot.
                    val lat = googleMap!!.cameraPosition.target.latitude
                    val lng = googleMap!!.cameraPosition.target.longitude

                    mapViewModel.selectLocationPoint(
                        lat,
                        lng,
                        requestArgs.isAddAddress,
                        requestArgs.shouldSaveAddress
                    )
                }
            }
            else -> {
                // If the fragment has no activity, the click does nothing.
                fragment.activity?.let {
                    // With GPS off, no permission request is made. A note dialog asks the user to
                    // enable GPS instead.
                    if (LocationUtils.isGpsEnabled(it))
                        EasyPermissions.requestPermissions(
                            PermissionRequest.Builder(
                                fragment,
                                fragment.requestCode,
                                "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACCESS_COARSE_LOCATION"
                            )
                                .setRationale(R.string.permission_required)
                                .setPositiveButtonText(R.string.ok)
                                .setNegativeButtonText(R.string.cancel)
                                .build()
                        )
                    else
                        DialogHelper.showOkDialog(
                            it, fragment.getString(R.string.note),
                            fragment.getString(R.string.enable_gps_msg)
                        )
                }
            }
        }
    }
}
