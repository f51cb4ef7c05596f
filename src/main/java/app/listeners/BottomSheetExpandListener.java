package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import get.dukan.grocerydelivery.app.R;

/**
 * Shared stateless listener. When the dialog shows, it sets state 3 on the behavior of its
 * design_bottom_sheet view. The dialog must be a BottomSheetDialog.
 */
public final class BottomSheetExpandListener implements DialogInterface.OnShowListener {
  public static final BottomSheetExpandListener instance = new BottomSheetExpandListener();

  @Override
  public final void onShow(DialogInterface dialog) {
    com.google.android.material.bottomsheet.BottomSheetDialog d = (com.google.android.material.bottomsheet.BottomSheetDialog) dialog;
    View sheet = d.findViewById(R.id.design_bottom_sheet);
    // A dialog without that view is left unchanged.
    if (sheet != null) {
      final BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
      behavior.setState(3);
    }
  }
}
