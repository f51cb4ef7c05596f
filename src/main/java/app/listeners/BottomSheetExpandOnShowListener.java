package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import get.dukan.grocerydelivery.app.R;

/**
 * Shared stateless listener with the same behavior: on show, it sets state 3 on the
 * design_bottom_sheet behavior. The dialog must be a BottomSheetDialog.
 */
public final class BottomSheetExpandOnShowListener implements DialogInterface.OnShowListener {
  public static final BottomSheetExpandOnShowListener instance = new BottomSheetExpandOnShowListener();

  @Override
  public final void onShow(DialogInterface dialog) {
    View sheet = ((com.google.android.material.bottomsheet.BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
    if (sheet != null) {
      final BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
      behavior.setState(3);
    }
  }
}
