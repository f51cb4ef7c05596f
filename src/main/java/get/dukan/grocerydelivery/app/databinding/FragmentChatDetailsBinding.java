/*
 * Binds fragment_chat_details. inflate inflates the layout, looks up the message list, the
 * copy-number button, the message field, the send button and the toolbar, and throws if any is
 * missing. It then wraps the toolbar view in ToolbarBinding. There is no separate bind, so a
 * binding comes only from inflate or the public constructor.
 */
package get.dukan.grocerydelivery.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ToolbarBinding;
import get.dukan.grocerydelivery.app.R;

/** Binding of fragment_chat_details: the messages, the message field, send, copy the number, and the toolbar. */
public final class FragmentChatDetailsBinding {
  public final LinearLayout root;
  public final RecyclerView chatRecyclerView;
  public final Button copyNumberBtn;
  public final EditText messageET;
  public final Button sendBtn;
  public final ToolbarBinding toolbar;

  public FragmentChatDetailsBinding(LinearLayout root, RecyclerView chatRecyclerView, Button copyNumberBtn,
      EditText messageET, Button sendBtn, ToolbarBinding toolbar) {
    this.root = root;
    this.chatRecyclerView = chatRecyclerView;
    this.copyNumberBtn = copyNumberBtn;
    this.messageET = messageET;
    this.sendBtn = sendBtn;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is true, the inflater returns parent rather than the layout root, so the
   * lookups and the LinearLayout cast below would run on parent.
   */
  public static FragmentChatDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_details, parent, attachToParent);
    RecyclerView list = root.findViewById(R.id.chatRecyclerView);
    Button copy = root.findViewById(R.id.copyNumberBtn);
    EditText message = root.findViewById(R.id.messageET);
    Button send = root.findViewById(R.id.sendBtn);
    View toolbar = root.findViewById(R.id.toolbar);
    // One check covers all five lookups, so the constructor never receives a null from inflate.
    if (list == null || copy == null || message == null || send == null || toolbar == null) {
      throw new NullPointerException("Missing required view in fragment_chat_details");
    }
    return new FragmentChatDetailsBinding((LinearLayout) root, list, copy, message, send, ToolbarBinding.bind(toolbar));
  }
}
