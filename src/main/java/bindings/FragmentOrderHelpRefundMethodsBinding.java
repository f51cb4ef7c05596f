/*
 * Holds the refund-method screen's views: the coordinator root, the list of refund payment
 * methods, the submit button and the nested toolbar binding. It only stores what its constructor
 * receives and has no getRoot, so callers read the root field directly.
 */
package bindings;

import android.widget.Button;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.ToolbarBinding;

/** Binding of fragment_order_help_refund_methods. */
public final class FragmentOrderHelpRefundMethodsBinding {
  public final CoordinatorLayout root;
  public final RecyclerView refundPaymentMethodsRecyclerView;
  public final Button submitButton;
  public final ToolbarBinding toolbar;

  public FragmentOrderHelpRefundMethodsBinding(CoordinatorLayout root,
      RecyclerView refundPaymentMethodsRecyclerView, Button submitButton, ToolbarBinding toolbar) {
    this.root = root;
    this.refundPaymentMethodsRecyclerView = refundPaymentMethodsRecyclerView;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }
}
