/*
 * Holds the views of the compensation-request-placed screen: the coordinator root, the return
 * button and the nested toolbar binding, each stored as passed.
 */
package databinding;

import android.widget.Button;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.ui.binding.ToolbarBinding;

/** Binding of fragment_compensation_request_placed. */
public final class FragmentCompensationRequestPlacedBinding {
  public final CoordinatorLayout root;
  public final Button returnButton;
  public final ToolbarBinding toolbar;

  public FragmentCompensationRequestPlacedBinding(CoordinatorLayout root, Button returnButton,
      ToolbarBinding toolbar) {
    this.root = root;
    this.returnButton = returnButton;
    this.toolbar = toolbar;
  }
}
