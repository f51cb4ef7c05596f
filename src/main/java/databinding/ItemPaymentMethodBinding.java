package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of item_payment_method, one payment method row of the checkout screen. */
public final class ItemPaymentMethodBinding {
  public final ConstraintLayout root;
  public final TextView paymentMethodName;
  public final TextView walletBalance;

  public ItemPaymentMethodBinding(ConstraintLayout root, TextView paymentMethodName, TextView walletBalance) {
    this.root = root;
    this.paymentMethodName = paymentMethodName;
    this.walletBalance = walletBalance;
  }
}
