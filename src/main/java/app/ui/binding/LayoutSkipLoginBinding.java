/*
 * Binds the guest placeholder: bind finds the one required button under the given root and stores
 * both, throwing at once if the button is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBindings;

import get.dukan.grocerydelivery.app.R;

/** Binding of layout_skip_login, the guest placeholder with its sign-in button. */
public final class LayoutSkipLoginBinding {
  public final View root;
  public final Button button;

  public LayoutSkipLoginBinding(View root, Button button) {
    this.root = root;
    this.button = button;
  }

  public static LayoutSkipLoginBinding bind(View root) {
    Button button = ViewBindings.findChildViewById(root, R.id.button);
    if (button == null) {
      // Carrying the resource name points the error at the layout, rather than leaving a null to
      // surface at a later field access.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.button));
    }
    return new LayoutSkipLoginBinding(root, button);
  }
}
