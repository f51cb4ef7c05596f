/*
 * Holds the four views of the countdown dialog: the card root, the description text, the countdown
 * timer and the OK button. The constructor only stores what it is given, so the caller must look
 * up each view and pass them in this order.
 */
package binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

/** Binding of fragment_count_down_dialog, the wait shown after too many code requests. */
public final class FragmentCountDownDialogBinding {
  public final CardView root;
  public final AppCompatTextView descriptionTextView;
  public final EasyCountDownTextview easyCountDownTextview;
  public final AppCompatButton okButton;

  public FragmentCountDownDialogBinding(CardView root, AppCompatTextView descriptionTextView,
      EasyCountDownTextview easyCountDownTextview, AppCompatButton okButton) {
    this.root = root;
    this.descriptionTextView = descriptionTextView;
    this.easyCountDownTextview = easyCountDownTextview;
    this.okButton = okButton;
  }
}
