/*
 * Holds one active order card's views. inflate creates item_trackable_order, optionally attached
 * to the parent, and the private constructor casts the new root to CardView and finds the progress
 * animation, store name, status text and live-track text under it.
 */
package app.ui.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import get.dukan.grocerydelivery.app.R;

/** The views of one active order in the home tab's pager (item_trackable_order). */
public final class SimpleMenuBinding {
  @NonNull
  public final CardView cardView;
  @NonNull
  public final LottieAnimationView orderProgressIcon;
  @NonNull
  public final TextView storeNameTextView;
  @NonNull
  public final TextView orderDeliveryStatusTextView;
  @NonNull
  public final TextView liveTrackTextView;

  private SimpleMenuBinding(@NonNull View root) {
    this.cardView = (CardView) root;
    this.orderProgressIcon = ViewBindings.findChildViewById(root, R.id.orderProgressIcon);
    this.storeNameTextView = ViewBindings.findChildViewById(root, R.id.storeNameTextView);
    this.orderDeliveryStatusTextView = ViewBindings.findChildViewById(root, R.id.orderDeliveryStatusTextView);
    this.liveTrackTextView = ViewBindings.findChildViewById(root, R.id.liveTrackTextView);
  }

  @NonNull
  public static SimpleMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trackable_order, parent, attachToParent);
    // When attachToParent is true, LayoutInflater returns the parent rather than the new view. The
    // card is therefore taken as the parent's last child, the one just added, and the parent must
    // be non-null.
    return new SimpleMenuBinding(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }
}
