/*
 * Holds the views of one transaction row, set once by the constructor: text views for the amount,
 * time, title and user name, plus an icon, under a ConstraintLayout root.
 */
package wallet;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of one wallet transaction row (item_transaction). */
public final class ItemTransactionBinding {
  @NonNull
  public final ConstraintLayout root;
  public final TextView amount;
  public final TextView time;
  public final TextView title;
  public final TextView userName;
  public final ImageView icon;

  public ItemTransactionBinding(@NonNull ConstraintLayout root, TextView amount, TextView time, TextView title,
      TextView userName, ImageView icon) {
    this.root = root;
    this.amount = amount;
    this.time = time;
    this.title = title;
    this.userName = userName;
    this.icon = icon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
