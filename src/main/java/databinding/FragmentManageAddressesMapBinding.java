package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding of item_about_us, one support page row: its root, which is also the tappable row, and its title. */
public final class FragmentManageAddressesMapBinding {
  public final LinearLayout root;
  public final TextView pageNameTV;
  public final LinearLayout pageLayout;

  public FragmentManageAddressesMapBinding(LinearLayout root, TextView pageNameTV, LinearLayout pageLayout) {
    this.root = root;
    this.pageNameTV = pageNameTV;
    this.pageLayout = pageLayout;
  }

  public LinearLayout getRoot() {
    return root;
  }
}
