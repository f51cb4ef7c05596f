package databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding of item_address_field, one field of the address form: label, input and error line. */
public final class ItemAddressFieldBinding {
  public final LinearLayout root;
  public final EditText editText;
  public final TextView errorTV;
  public final TextView nameTV;
  public final LinearLayout container;

  public ItemAddressFieldBinding(LinearLayout root, EditText editText, TextView errorTV, TextView nameTV,
      LinearLayout container) {
    this.root = root;
    this.editText = editText;
    this.errorTV = errorTV;
    this.nameTV = nameTV;
    this.container = container;
  }

  public LinearLayout getRoot() {
    return root;
  }
}
