/*
 * Confirm-button listener for a bottom sheet with a text field: it reports the entered text, or
 * null, to a callback, then detaches a text watcher from the field and dismisses the sheet.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class DialogConfirmClickListener implements View.OnClickListener {
  public final int mode;
  public final EditText editText;
  public final Function1<String, Unit> onConfirm;
  public final TextWatcher textWatcher;
  public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

  public DialogConfirmClickListener(EditText editText, Function1<String, Unit> onConfirm, TextWatcher textWatcher,
      com.google.android.material.bottomsheet.BottomSheetDialog dialog, int mode) {
    this.mode = mode;
    this.editText = editText;
    this.onConfirm = onConfirm;
    this.textWatcher = textWatcher;
    this.dialog = dialog;
  }

  // Reports null to the callback regardless of the entered text.
  public DialogConfirmClickListener(Function1<String, Unit> onConfirm, EditText editText, TextWatcher textWatcher,
      com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
    this.mode = 2;
    this.onConfirm = onConfirm;
    this.editText = editText;
    this.textWatcher = textWatcher;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    // Modes 0 and 1 behave the same; every other mode reports null without reading the field.
    switch (mode) {
      case 0:
      case 1: {
        String text = null;
        if (editText != null) {
          Editable et = editText.getText();
          if (et != null) text = et.toString();
        }
        // Blank text such as "   ", an empty field or a missing EditText all report null, so in
        // these modes the callback never receives blank text.
        if (text == null || StringsKt.isBlank(text)) {
          onConfirm.invoke(null);
        } else {
          onConfirm.invoke(text);
        }
        // The watcher is removed before dismissing so it stops reacting to the field; a null
        // EditText skips this, but the dialog must be non-null.
        if (editText != null) editText.removeTextChangedListener(textWatcher);
        dialog.dismiss();
        return;
      }
      default: {
        onConfirm.invoke(null);
        if (editText != null) editText.removeTextChangedListener(textWatcher);
        dialog.dismiss();
        return;
      }
    }
  }
}
