/*
 * Stores a help topic row's root and title view as given; the title, passed as
 * useCaseTitleTextView, is kept in zenleRoTitle.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding of item_order_help_use_case (one help topic). */
public final class ItemOrderHelpBinding {
  public final LinearLayout root;
  public final TextView zenleRoTitle;

  public ItemOrderHelpBinding(LinearLayout root, TextView useCaseTitleTextView) {
    this.root = root;
    this.zenleRoTitle = useCaseTitleTextView;
  }
}
