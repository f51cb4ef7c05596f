/*
 * Holds the views of one chat message row under a single ConstraintLayout. The tvChatWith group
 * has text, date, name, type and its container. The tvUserChat group has text, date and its
 * container. All views are handed to the constructor ready-made and kept as public final fields.
 */
package get.dukan.grocerydelivery.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of item_main_chattings: one message, on the partner's side or the customer's; built by ChatAdapter. */
public final class ItemMainChattingsBinding {
  public final ConstraintLayout root;
  public final TextView tvChatWith;
  public final TextView tvChatWithDate;
  public final TextView tvChatWithName;
  public final TextView tvChatWithType;
  public final LinearLayout tvChatWithView;
  public final TextView tvUserChat;
  public final TextView tvUserChatDate;
  public final LinearLayout tvUserChatView;

  /**
   * Arguments are stored without checks, so a null only shows up when that field is used.
   */
  public ItemMainChattingsBinding(ConstraintLayout root, TextView tvChatWith,
      TextView tvChatWithDate, TextView tvChatWithName, TextView tvChatWithType,
      LinearLayout tvChatWithView, TextView tvUserChat, TextView tvUserChatDate,
      LinearLayout tvUserChatView) {
    this.root = root;
    this.tvChatWith = tvChatWith;
    this.tvChatWithDate = tvChatWithDate;
    this.tvChatWithName = tvChatWithName;
    this.tvChatWithType = tvChatWithType;
    this.tvChatWithView = tvChatWithView;
    this.tvUserChat = tvUserChat;
    this.tvUserChatDate = tvUserChatDate;
    this.tvUserChatView = tvUserChatView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }
}
