/*
 * Holds the views of one chat-history row, passed in ready-made through the constructor. The class
 * neither inflates nor searches for views. root is both a public field and what getRoot returns,
 * so the two always refer to the same view.
 */
package get.dukan.grocerydelivery.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** Binding of item_chat_history: one conversation, built by ChatListAdapter. */
public final class ItemChatHistoryBinding {
  public final RelativeLayout root;
  public final CardView cardUserImgChatHistory;
  public final ImageView ivUserProfile;
  public final LinearLayout llTimeChatHistory;
  public final RelativeLayout rlChatHistory;
  public final TextView tvActivateTime;
  public final TextView tvLastMessage;
  public final TextView tvUnReadMessage;
  public final TextView tvUserName;

  /**
   * All nine views are stored as given, with no null checks. A null argument therefore surfaces
   * only later, when a caller uses that field.
   */
  public ItemChatHistoryBinding(RelativeLayout root, CardView cardUserImgChatHistory,
      ImageView ivUserProfile, LinearLayout llTimeChatHistory, RelativeLayout rlChatHistory,
      TextView tvActivateTime, TextView tvLastMessage, TextView tvUnReadMessage,
      TextView tvUserName) {
    this.root = root;
    this.cardUserImgChatHistory = cardUserImgChatHistory;
    this.ivUserProfile = ivUserProfile;
    this.llTimeChatHistory = llTimeChatHistory;
    this.rlChatHistory = rlChatHistory;
    this.tvActivateTime = tvActivateTime;
    this.tvLastMessage = tvLastMessage;
    this.tvUnReadMessage = tvUnReadMessage;
    this.tvUserName = tvUserName;
  }

  public RelativeLayout getRoot() {
    return root;
  }
}
