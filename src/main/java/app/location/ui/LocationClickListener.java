/*
 * Handles a click in one of two ways, chosen by mode. Mode 0 checks that GPS is on, then asks for
 * fine and coarse location permissions through EasyPermissions; if GPS is off it shows a dialog
 * asking the user to enable it instead. Any other mode only tells the fragment's view model to
 * show loading.
 */
package app.location.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import get.dukan.grocerydelivery.app.R;
import get.dukan.grocerydelivery.app.presentation.view.locationRequest.LocationRequestFragment;

import pub.devrel.easypermissions.helper.PermissionHelper;

import app.listeners.DialogHelper;
import app.listeners.LocationUtils;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public final class LocationClickListener implements View.OnClickListener {
    /**
     * 0 starts the permission flow; every other value falls to the default branch.
     */
    public final int mode;
    public final LocationRequestFragment fragment;

    public LocationClickListener(LocationRequestFragment locationRequestFragment, int i) {
        this.mode = i;
        this.fragment = locationRequestFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LocationRequestFragment locationRequestFragment = this.fragment;
                FragmentActivity activity = locationRequestFragment.getActivity();
                // getActivity is null when the fragment is not attached to an activity, and the
                // click is then ignored.
                if (activity != null) {
                    if (LocationUtils.INSTANCE.isGpsEnabled(activity)) {
                        // The request carries the fragment's own request code so the permission
                        // result can be matched to this request.
                        int requestCode = locationRequestFragment.permissionRequestCode;
                        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                        // The helper wraps the fragment and supplies the context used to resolve
                        // the dialog texts.
                        PermissionHelper<?> helper = PermissionHelper.newInstance(locationRequestFragment);
                        String rationale = helper.getContext().getString(R.string.permission_required);
                        String positiveText = helper.getContext().getString(R.string.ok);
                        String negativeText = helper.getContext().getString(R.string.cancel);
                        // Missing texts fall back to the permission library's defaults
                        String rationaleText = rationale == null ? helper.getContext().getString(R.string.rationale_ask) : rationale;
                        String positiveButtonText = positiveText == null ? helper.getContext().getString(android.R.string.ok) : positiveText;
                        String negativeButtonText = negativeText == null ? helper.getContext().getString(android.R.string.cancel) : negativeText;
                        // Both permissions go in one request; the rationale and button texts are
                        // used if the library shows its rationale dialog.
                        EasyPermissions.requestPermissions(new PermissionRequest.Builder(locationRequestFragment, requestCode, permissions).setRationale(rationaleText)
                                .setPositiveButtonText(positiveButtonText).setNegativeButtonText(negativeButtonText).build());
                        return;
                    } else {
                        // With GPS off, no permission is requested; the user only sees a note
                        // dialog with the enable-GPS message.
                        String string = locationRequestFragment.getString(R.string.note);
                        String string2 = locationRequestFragment.getString(R.string.enable_gps_msg);
                        DialogHelper.INSTANCE.showOkDialog(activity, string, string2, false, null);
                        return;
                    }
                }
                return;
            default:
                LocationRequestFragment locationRequestFragment2 = this.fragment;
                locationRequestFragment2.getViewModel().showLoading();
                return;
        }
    }
}
