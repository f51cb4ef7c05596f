package address

import address.ui2.ActionAddressChangeToMap
import android.view.View
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.myAddresses.MyAddressesDialogFragment
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * The address sheet's two rows: action 0 delivers to the current location (the location permission
 * is asked for, and the fix follows in onPermissionsGranted), action 1 opens the map to pick another.
 */
class AddressClickListener(private val fragment: MyAddressesDialogFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        if (action == 0) {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    fragment,
                    fragment.locationRequestCode,
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                )
                    .setRationale(R.string.permission_required)
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .build()
            )
        } else {
            fragment.viewModel.navigation.value = ActionAddressChangeToMap()
        }
    }
}
