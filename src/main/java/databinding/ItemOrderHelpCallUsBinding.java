/*
 * Stores the views of one support contact row, the root plus four children, exactly as passed; the
 * caller supplies each view already looked up.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding of item_order_help_call_us (one support contact). */
public final class ItemOrderHelpCallUsBinding {
  public final LinearLayout root;
  public final TextView businessHoursTextView;
  public final ImageView countryFlagImageView;
  public final TextView countryNameTextView;
  public final TextView phoneNumberTextView;

  /**
   * Parameters follow alphabetical name order, so swapping two of the three TextViews would
   * compile and bind the wrong view.
   */
  public ItemOrderHelpCallUsBinding(LinearLayout root, TextView businessHoursTextView,
      ImageView countryFlagImageView, TextView countryNameTextView, TextView phoneNumberTextView) {
    this.root = root;
    this.businessHoursTextView = businessHoursTextView;
    this.countryFlagImageView = countryFlagImageView;
    this.countryNameTextView = countryNameTextView;
    this.phoneNumberTextView = phoneNumberTextView;
  }
}
