/*
 * Holds the views of one order-history card so the code that fills the card reaches them as
 * fields.
 */
package myorders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of item_my_order, one card of the order history. */
public final class ItemMyOrderBinding {
  /**
   * The card's root view; there is no getRoot accessor, so callers read it through this field.
   */
  public final ConstraintLayout root;
  public final TextView awaitingPaymentLabelTV;
  public final LinearLayout headerContainer;
  public final TextView needHelpTextView;
  public final TextView orderAddressTV;
  public final TextView orderDateTV;
  public final TextView orderStatusTV;
  public final TextView orderTimeTV;
  public final TextView orderTotalPayTV;
  public final ImageView pinImg;
  public final View separator;
  public final View separator1;
  public final ImageView storeImg;
  public final TextView storeNameTV;

  /**
   * Parameters follow the field order, alphabetical after root. Many of them are TextView, so
   * swapping two arguments still compiles but fills the wrong view. Each reference is stored
   * exactly as passed, with no null check.
   */
  public ItemMyOrderBinding(ConstraintLayout root, TextView awaitingPaymentLabelTV, LinearLayout headerContainer,
      TextView needHelpTextView, TextView orderAddressTV, TextView orderDateTV, TextView orderStatusTV,
      TextView orderTimeTV, TextView orderTotalPayTV, ImageView pinImg, View separator, View separator1,
      ImageView storeImg, TextView storeNameTV) {
    this.root = root;
    this.awaitingPaymentLabelTV = awaitingPaymentLabelTV;
    this.headerContainer = headerContainer;
    this.needHelpTextView = needHelpTextView;
    this.orderAddressTV = orderAddressTV;
    this.orderDateTV = orderDateTV;
    this.orderStatusTV = orderStatusTV;
    this.orderTimeTV = orderTimeTV;
    this.orderTotalPayTV = orderTotalPayTV;
    this.pinImg = pinImg;
    this.separator = separator;
    this.separator1 = separator1;
    this.storeImg = storeImg;
    this.storeNameTV = storeNameTV;
  }
}
