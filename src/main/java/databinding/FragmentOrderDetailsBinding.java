/*
 * Holds the order-details screen's views as typed fields. These cover the pickup and drop-off
 * addresses with their icons, the store, delivery and cancellation texts, the cancelled and
 * delivered sections, and two lists, one for items and one for the summary. The constructor stores
 * its 33 arguments in the fields' order and checks none of them, so the code that builds it must
 * find each view first. The toolbar arrives as its own binding rather than as a view.
 */
package databinding;

import app.ui.binding.ToolbarBinding;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The views of fragment_order_details (OrderDetailsFragment's binding). */
public final class FragmentOrderDetailsBinding {
  /**
   * rootLayout below is a separate LinearLayout field, not another name for this root.
   */
  public final CoordinatorLayout root;
  public final CardView additionalInstructionsContainer;
  public final TextView additionalInstructionsTextView;
  public final TextView addressFromDescription;
  public final TextView addressFromName;
  public final TextView addressToDescription;
  public final TextView addressToName;
  public final TextView cancellationReasonDescriptionTV;
  public final TextView cancellationReasonTitleTV;
  public final TextView cancelledTimeTV;
  public final ImageView deliverFromImg;
  public final ImageView deliverToImg;
  public final ConstraintLayout deliveryInfoContainer;
  public final TextView deliveryTimeTV;
  public final CardView itemImageContainer;
  /**
   * One of two RecyclerViews; summaryRecycler is the other, and each takes its own adapter.
   */
  public final RecyclerView itemsRecycler;
  /**
   * Held as a TextView, so only TextView and View methods reach it.
   */
  public final TextView liveTrackBtn;
  /**
   * This section and orderDeliveredContainer are separate fields; the binding itself shows or
   * hides neither.
   */
  public final LinearLayout orderCancelledContainer;
  public final LinearLayout orderDeliveredContainer;
  public final TextView orderIdTV;
  public final ConstraintLayout orderMainContainer;
  public final TextView returnToStoreTV;
  /**
   * Held as a LinearLayout, so any click handling goes on the container itself.
   */
  public final LinearLayout reviewBtn;
  public final TextView reviewTitleTV;
  public final LinearLayout rootLayout;
  public final TextView simplifiedTaxInvoiceTextView;
  public final ImageView storeImg;
  public final TextView storeNameTV;
  public final RecyclerView summaryRecycler;
  public final TextView textView1;
  public final TextView textView2;
  /**
   * A nested binding, not a view; its views are reached through its own fields.
   */
  public final ToolbarBinding toolbar;
  public final ImageView verticalDottedLine;

  /**
   * Takes 33 arguments in the fields' order, 17 of them TextViews. Two swapped arguments of one
   * type still compile but bind the wrong view, so call sites must keep to this order.
   */
  public FragmentOrderDetailsBinding(CoordinatorLayout root, CardView additionalInstructionsContainer, TextView additionalInstructionsTextView, TextView addressFromDescription, TextView addressFromName, TextView addressToDescription, TextView addressToName, TextView cancellationReasonDescriptionTV, TextView cancellationReasonTitleTV, TextView cancelledTimeTV, ImageView deliverFromImg, ImageView deliverToImg, ConstraintLayout deliveryInfoContainer, TextView deliveryTimeTV, CardView itemImageContainer, RecyclerView itemsRecycler, TextView liveTrackBtn, LinearLayout orderCancelledContainer, LinearLayout orderDeliveredContainer, TextView orderIdTV, ConstraintLayout orderMainContainer, TextView returnToStoreTV, LinearLayout reviewBtn, TextView reviewTitleTV, LinearLayout rootLayout, TextView simplifiedTaxInvoiceTextView, ImageView storeImg, TextView storeNameTV, RecyclerView summaryRecycler, TextView textView1, TextView textView2, ToolbarBinding toolbar, ImageView verticalDottedLine) {
    this.root = root;
    this.additionalInstructionsContainer = additionalInstructionsContainer;
    this.additionalInstructionsTextView = additionalInstructionsTextView;
    this.addressFromDescription = addressFromDescription;
    this.addressFromName = addressFromName;
    this.addressToDescription = addressToDescription;
    this.addressToName = addressToName;
    this.cancellationReasonDescriptionTV = cancellationReasonDescriptionTV;
    this.cancellationReasonTitleTV = cancellationReasonTitleTV;
    this.cancelledTimeTV = cancelledTimeTV;
    this.deliverFromImg = deliverFromImg;
    this.deliverToImg = deliverToImg;
    this.deliveryInfoContainer = deliveryInfoContainer;
    this.deliveryTimeTV = deliveryTimeTV;
    this.itemImageContainer = itemImageContainer;
    this.itemsRecycler = itemsRecycler;
    this.liveTrackBtn = liveTrackBtn;
    this.orderCancelledContainer = orderCancelledContainer;
    this.orderDeliveredContainer = orderDeliveredContainer;
    this.orderIdTV = orderIdTV;
    this.orderMainContainer = orderMainContainer;
    this.returnToStoreTV = returnToStoreTV;
    this.reviewBtn = reviewBtn;
    this.reviewTitleTV = reviewTitleTV;
    this.rootLayout = rootLayout;
    this.simplifiedTaxInvoiceTextView = simplifiedTaxInvoiceTextView;
    this.storeImg = storeImg;
    this.storeNameTV = storeNameTV;
    this.summaryRecycler = summaryRecycler;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.verticalDottedLine = verticalDottedLine;
  }
}
