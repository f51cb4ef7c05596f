package common;

import android.view.View;

/** Binding of an address-field row; so far only its root view, the member its callers share. */
public final class ItemAddressFieldBinding {
  public final View root;

  public ItemAddressFieldBinding(View root) {
    this.root = root;
  }

  public static ItemAddressFieldBinding bind(View root) {
    return new ItemAddressFieldBinding(root);
  }
}
