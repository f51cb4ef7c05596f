/*
 * Inflates the grocery product row layout and resolves its price, amount, offer, image and
 * availability views by id, keeping most of them in final fields. inflate works the same way as
 * the food row's inflate: it inflates unattached, adds the root to the parent on request, and runs
 * fourteen lookups in a fixed order. The first lookup that returns null aborts the rest and is
 * reported with its resource name. The root here must be a ConstraintLayout rather than a card, so
 * the two row bindings cannot be swapped between layouts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import get.dukan.grocerydelivery.app.R;

public final class ProductGroceryItemBinding{
  /**
   * Filled by casting the inflated root in inflate's final constructor call; a root of any other
   * class throws ClassCastException there.
   */
  public final ConstraintLayout rootLayout;

  public final TextView amountTextView;

  public final ImageView deleteMultiButton;

  public final ImageView minusMultiButton;

  /**
   * An ImageView in this row, while the food row's single-add control is a LinearLayout, so each
   * binding matches only its own layout.
   */
  public final ImageView plusImageSingle;

  public final LinearLayout plusMinusController;

  public final ImageView plusMultiButton;

  public final TextView productDescriptionTextView;

  public final ImageView productImage;

  public final TextView oldPriceTextView;

  public final TextView priceTextView;

  public final View unavailableProductOverlay;

  public final TextView unavailableProductTextView;

  /**
   * Parameters follow inflate's lookup order with the root first, fifteen in all. NonNull holds
   * because inflate only calls this after every lookup has succeeded.
   */
  public ProductGroceryItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView amountTextView, @NonNull ImageView deleteMultiButton,
      @NonNull ImageView minusMultiButton, @NonNull TextView offerAmountTextView,
      @NonNull ImageView offerImageView, @NonNull ImageView plusImageSingle,
      @NonNull LinearLayout plusMinusController, @NonNull ImageView plusMultiButton,
      @NonNull TextView productDescriptionTextView, @NonNull ImageView productImage,
      @NonNull TextView oldPriceTextView, @NonNull TextView priceTextView,
      @NonNull View unavailableProductOverlay, @NonNull TextView unavailableProductTextView) {
    this.rootLayout = rootLayout;
    this.amountTextView = amountTextView;
    this.deleteMultiButton = deleteMultiButton;
    this.minusMultiButton = minusMultiButton;
    this.plusImageSingle = plusImageSingle;
    this.plusMinusController = plusMinusController;
    this.plusMultiButton = plusMultiButton;
    this.productDescriptionTextView = productDescriptionTextView;
    this.productImage = productImage;
    this.oldPriceTextView = oldPriceTextView;
    this.priceTextView = priceTextView;
    this.unavailableProductOverlay = unavailableProductOverlay;
    this.unavailableProductTextView = unavailableProductTextView;
  }

  @NonNull
  public static ProductGroceryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the item itself because attachment is false; the parent supplies only
    // layout parameters.
    View rootView = inflater.inflate(R.layout.item_product_grocery, parent, false);
    // A null parent here would be dereferenced, so callers passing null must also pass false.
    if (attachToParent) {
      parent.addView(rootView);
    }

    // Tracks the id currently being resolved; after a break it identifies the missing view for the
    // message.
    int id;
    // Any break jumps past the return to the error path, so leaving the block this way means a
    // lookup failed.
    missingId: {
      id = R.id.amountTV;
      // findChildViewById returns null when no view under the root has this id; the cast then
      // throws ClassCastException if the view found is of another class.
      TextView amountTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.deleteMultiBtn;
      ImageView deleteMultiButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deleteMultiButton == null) {
        break missingId;
      }

      id = R.id.minusMultiBtn;
      ImageView minusMultiButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (minusMultiButton == null) {
        break missingId;
      }

      // The offer views are required like the rest; a layout without them makes inflate throw.
      id = R.id.offerAmountTV;
      TextView offerAmountTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (offerAmountTextView == null) {
        break missingId;
      }

      id = R.id.offerImg;
      ImageView offerImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (offerImageView == null) {
        break missingId;
      }

      id = R.id.plusImgSingle;
      ImageView plusImageSingle = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (plusImageSingle == null) {
        break missingId;
      }

      id = R.id.plusMinusController;
      LinearLayout plusMinusController =
          (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (plusMinusController == null) {
        break missingId;
      }

      id = R.id.plusMultiBtn;
      ImageView plusMultiButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (plusMultiButton == null) {
        break missingId;
      }

      id = R.id.productDescriptionTV;
      TextView productDescriptionTextView =
          (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionTextView == null) {
        break missingId;
      }

      // Example: if productImg is missing, id is left as R.id.productImg and the last four lookups
      // are skipped.
      id = R.id.productImg;
      ImageView productImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productOldPriceTV;
      TextView oldPriceTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (oldPriceTextView == null) {
        break missingId;
      }

      id = R.id.productPriceTV;
      TextView priceTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.unavailableProductOverlay;
      // Only presence is checked for the overlay, since it is kept as a plain View.
      View unavailableProductOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (unavailableProductOverlay == null) {
        break missingId;
      }

      id = R.id.unavailableProductTextView;
      TextView unavailableProductTextView =
          (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (unavailableProductTextView == null) {
        break missingId;
      }

      // Root is cast to ConstraintLayout only at this point, after every child was found.
      return new ProductGroceryItemBinding((ConstraintLayout) rootView, amountTextView,
          deleteMultiButton, minusMultiButton, offerAmountTextView, offerImageView,
          plusImageSingle, plusMinusController, plusMultiButton, productDescriptionTextView,
          productImage, oldPriceTextView, priceTextView, unavailableProductOverlay,
          unavailableProductTextView);
    }
    // Turns the failing id into its full package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException so the failure appears when the row is inflated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
