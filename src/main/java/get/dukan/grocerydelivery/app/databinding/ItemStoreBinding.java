/*
 * Builds a holder for one store row. inflate creates item_store, and the private constructor looks
 * up each child by its id. Each child is stored under a field whose name differs from the id. No
 * lookup result is checked here, so an id absent from the layout shows up only when its field is
 * used.
 */
package get.dukan.grocerydelivery.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import get.dukan.grocerydelivery.app.R;

/**
 * The views of one store in the home list (item_store): ratingBar holds the name, ratingBar2 the
 * rating, titleText the delivery fee, actionButton the delivery time, badgeText the open/closed
 * status, imageView the closed overlay, firstInput/secondInput the offer, footerLayout/nameText the
 * store's own delivery note.
 */
public final class ItemStoreBinding {
  @NonNull
  public final CardView container;
  @NonNull
  public final TextView ratingBar;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView ratingBar2;
  @NonNull
  public final TextView actionButton;
  /**
   * Typed as plain View, so the view under closedOverlayView may be of any kind. Callers that need
   * more than View must cast.
   */
  @NonNull
  public final View imageView;
  @NonNull
  public final TextView badgeText;
  @NonNull
  public final LinearLayout footerLayout;
  @NonNull
  public final TextView nameText;
  /**
   * Also a plain View, so the offerLayout child may be of any view class.
   */
  @NonNull
  public final View firstInput;
  @NonNull
  public final TextView secondInput;

  /**
   * Private, so inflate is the only way to get an instance, and root therefore always comes from
   * item_store.
   */
  private ItemStoreBinding(@NonNull View root) {
    // The root is cast to CardView, so item_store must have a CardView at its root or this throws
    // ClassCastException.
    this.container = (CardView) root;
    // Field names do not follow the ids. For example, ratingBar receives storeNameTextView and
    // ratingBar2 receives ratingTextView, so go by the id to know which view a field holds.
    this.ratingBar = ViewBindings.findChildViewById(root, R.id.storeNameTextView);
    this.iconView = ViewBindings.findChildViewById(root, R.id.storeBannerImageView);
    this.titleText = ViewBindings.findChildViewById(root, R.id.deliveryFeeTextView);
    this.ratingBar2 = ViewBindings.findChildViewById(root, R.id.ratingTextView);
    this.actionButton = ViewBindings.findChildViewById(root, R.id.deliveryTimeTextView);
    this.imageView = ViewBindings.findChildViewById(root, R.id.closedOverlayView);
    this.badgeText = ViewBindings.findChildViewById(root, R.id.storeStatusTextView);
    this.footerLayout = ViewBindings.findChildViewById(root, R.id.deliveryModeLayout);
    this.nameText = ViewBindings.findChildViewById(root, R.id.deliveryModeTextView);
    this.firstInput = ViewBindings.findChildViewById(root, R.id.offerLayout);
    this.secondInput = ViewBindings.findChildViewById(root, R.id.offerTextView);
  }

  @NonNull
  public CardView getRoot() {
    return container;
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added by hand, so the binding wraps the row itself. parent may
    // be null only when attachToParent is false, because addView is called on it otherwise.
    View root = inflater.inflate(R.layout.item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemStoreBinding(root);
  }
}
