package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Binding of fragment_order_placed, typed: the fields keep the names OrderPlacedFragment reads
 * (those of the shared ItemBinding it was built with), in the order of its constructor call.
 */
public final class FragmentOrderPlacedBinding {
  public final CoordinatorLayout root;
  public final TextView badge;
  public final TextView label;
  public final TextView valueText;
  public final LinearLayout container;
  public final TextView subtitleText;
  public final LinearLayout extraText;
  public final ToolbarBinding footerText;
  public final Button actionButton;
  public final Button footerLayout;

  public FragmentOrderPlacedBinding(CoordinatorLayout root, TextView changePaymentMethodTV,
      TextView closeTV, TextView errorDescriptionTV, LinearLayout errorOrderContainer,
      TextView successDescriptionTV, LinearLayout successOrderContainer, ToolbarBinding toolbar,
      Button tryAgainBtn, Button viewOrderBtn) {
    this.root = root;
    this.badge = changePaymentMethodTV;
    this.label = closeTV;
    this.valueText = errorDescriptionTV;
    this.container = errorOrderContainer;
    this.subtitleText = successDescriptionTV;
    this.extraText = successOrderContainer;
    this.footerText = toolbar;
    this.actionButton = tryAgainBtn;
    this.footerLayout = viewOrderBtn;
  }
}
