package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import get.dukan.grocerydelivery.app.R;

/**
 * Shared stateless listener. When the dialog shows, it sets state 3 on the behavior of its
 * design_bottom_sheet view. The dialog must be an a_2.
 */
public final class BottomSheetExpandListener implements DialogInterface.OnShowListener {
  public static final BottomSheetExpandListener instance = new BottomSheetExpandListener();

  @Override
  public final void onShow(DialogInterface dialog) {
    com.google.android.material.bottomsheet.a_2 d = (com.google.android.material.bottomsheet.a_2) dialog;
    View sheet = d.findViewById(R.id.design_bottom_sheet);
    // A dialog without that view is left unchanged.
    if (sheet != null) {
      final BottomSheetBehavior behavior = BottomSheetBehavior.y(sheet);
      behavior.E(3);
    }
  }
}
