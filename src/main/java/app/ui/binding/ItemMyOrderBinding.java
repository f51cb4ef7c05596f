/*
 * Binds the sign-up screen. bind finds the email, first-name and last-name fields, the next
 * button, the terms text and the included toolbar under the given root, then passes them to the
 * constructor. The constructor also stores each text field a second time in an Object-typed input
 * slot, so each ...Input field refers to the same object as its ...ET field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import get.dukan.grocerydelivery.app.R;

/**
 * Binding of fragment_sign_up. The name fields' input slots (firstNameInput, lastNameInput,
 * emailInput) hold the same text fields as firstNameET, lastNameET and emailET.
 */
public final class ItemMyOrderBinding {
  public final View root;
  public final EditText emailET;
  /**
   * Typed Object, so callers must cast it before use. It holds the EditText itself, not a separate
   * wrapper.
   */
  public final Object emailInput;
  public final EditText firstNameET;
  public final Object firstNameInput;
  public final EditText lastNameET;
  public final Object lastNameInput;
  public final Button nextBtn;
  public final TextView termsConditionsTV;
  public final ToolbarBinding toolbar;

  public ItemMyOrderBinding(LinearLayout root, EditText emailET, EditText firstNameET,
      EditText lastNameET, Button nextBtn, TextView termsConditionsTV, ToolbarBinding toolbar) {
    this.root = root;
    this.emailET = emailET;
    this.emailInput = emailET;
    this.firstNameET = firstNameET;
    this.firstNameInput = firstNameET;
    this.lastNameET = lastNameET;
    this.lastNameInput = lastNameET;
    this.nextBtn = nextBtn;
    this.termsConditionsTV = termsConditionsTV;
    this.toolbar = toolbar;
  }

  public static ItemMyOrderBinding bind(View root) {
    // The root cast needs a LinearLayout at the top of the layout. The toolbar view is required
    // like the others and is passed to ToolbarBinding.bind only after need finds it.
    return new ItemMyOrderBinding((LinearLayout) root, (EditText) need(root, R.id.emailET),
        (EditText) need(root, R.id.firstNameET), (EditText) need(root, R.id.lastNameET),
        (Button) need(root, R.id.nextBtn), (TextView) need(root, R.id.termsConditionsTV),
        ToolbarBinding.bind(need(root, R.id.toolbar)));
  }

  private static View need(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
