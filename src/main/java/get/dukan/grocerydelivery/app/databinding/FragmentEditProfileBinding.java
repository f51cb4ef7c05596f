/*
 * Only holds views; there is no inflate or bind. Whoever creates it must find each view of
 * fragment_edit_profile and pass it to the constructor, which stores them without null checks.
 * getRoot returns the CoordinatorLayout, while rootLayout is a separate LinearLayout field.
 */
package get.dukan.grocerydelivery.app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.binding.ToolbarBinding;
import common.ItemAddressFieldBinding;

/** Binding of fragment_edit_profile: the name and e-mail form, the guest placeholder and the toolbar. */
public final class FragmentEditProfileBinding {
  public final CoordinatorLayout root;
  public final EditText emailET;
  public final EditText firstNameET;
  public final EditText lastNameET;
  public final LinearLayout rootLayout;
  public final Button saveChangesBtn;
  /**
   * The placeholder is an ItemAddressFieldBinding, so its child views are reached through that
   * binding.
   */
  public final ItemAddressFieldBinding skipLoginPlaceHolder;
  public final ToolbarBinding toolbar;

  public FragmentEditProfileBinding(CoordinatorLayout root, EditText emailET, EditText firstNameET,
      EditText lastNameET, LinearLayout rootLayout, Button saveChangesBtn,
      ItemAddressFieldBinding skipLoginPlaceHolder, ToolbarBinding toolbar) {
    this.root = root;
    this.emailET = emailET;
    this.firstNameET = firstNameET;
    this.lastNameET = lastNameET;
    this.rootLayout = rootLayout;
    this.saveChangesBtn = saveChangesBtn;
    this.skipLoginPlaceHolder = skipLoginPlaceHolder;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }
}
