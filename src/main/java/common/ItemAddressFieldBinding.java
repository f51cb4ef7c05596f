package common;

import android.view.View;
import android.widget.Button;

import get.dukan.grocerydelivery.app.R;

/**
 * Binding of the guest placeholder (layout_skip_login_placeholder) included as skipLoginPlaceHolder:
 * its root, which is also the container shown or hidden, and its sign-in button.
 */
public final class ItemAddressFieldBinding {
  public final View root;
  public final View container;
  public final Button button;

  public ItemAddressFieldBinding(View root) {
    this.root = root;
    this.container = root;
    this.button = root.findViewById(R.id.button);
  }

  public static ItemAddressFieldBinding bind(View root) {
    return new ItemAddressFieldBinding(root);
  }
}
