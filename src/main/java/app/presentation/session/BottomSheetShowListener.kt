/*
 * Runs when a BottomSheetDialog is shown. It finds the sheet's container view and gives that
 * view's BottomSheetBehavior to the owning BaseDialogFragment. It then copies the fragment's
 * skipCollapsed setting onto the behavior and opens the sheet expanded. The fragment's behavior
 * field is assigned only here, so the listener must be set on the dialog before the fragment
 * relies on that field.
 */
package app.presentation.session

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseDialogFragment

class BottomSheetShowListener(val fragment: BaseDialogFragment) :
    DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        val defaultFlag = BaseDialogFragment.defaultFlag
        // Any DialogInterface other than BottomSheetDialog makes this cast throw.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // The non-null cast throws at once if the dialog has no design_bottom_sheet view.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        ) as FrameLayout
        fragment.behavior = BottomSheetBehavior.from(bottomSheet)
        fragment.behavior.skipCollapsed = fragment.skipCollapsed

        // Full-screen sheets first stretch the container to MATCH_PARENT height. Both branches
        // then expand the sheet, so the flag changes only the height.
        if (fragment.fullScreen) {
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
            fragment.behavior
                .setState(BottomSheetBehavior.STATE_EXPANDED)
        } else fragment.behavior
            .setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
