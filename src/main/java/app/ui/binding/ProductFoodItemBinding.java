/*
 * Inflates the food product row layout, resolves each child view it needs by id, and keeps the
 * views in final fields for the code that fills the row. inflate inflates without attaching, adds
 * the root to the parent only on request, and then walks a fixed list of ids in order. The first
 * id that resolves to null stops the lookups and becomes an exception naming that resource. A
 * layout that drops or renames any listed view therefore fails at inflate time, not later when a
 * field is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import get.dukan.grocerydelivery.app.R;

public final class ProductFoodItemBinding{
  /**
   * Root of the inflated layout; inflate casts the whole inflated view to CardView, so the
   * layout's top element must be a card.
   */
  public final CardView rootCard;

  public final FrameLayout amountControlContainer;

  public final TextView amountTextView;

  public final ImageView deleteMultiButton;

  public final ImageView minusMultiButton;

  public final LinearLayout plusMinusController;

  public final ImageView plusMultiButton;

  public final LinearLayout plusSingleButton;

  public final TextView productDescriptionTextView;

  public final ImageView productImage;

  public final TextView productOldPriceTextView;

  public final TextView productPriceTextView;

  public final TextView productTitleTextView;

  /**
   * Typed as a plain View, so the lookup accepts any view class that carries this id.
   */
  public final View unavailableProductOverlay;

  public final TextView unavailableProductTextView;

  /**
   * Takes all eighteen views in the same order inflate resolves them, root first. Every parameter
   * is marked NonNull because inflate reaches this call only after every lookup has returned a
   * view.
   */
  public ProductFoodItemBinding(@NonNull CardView rootCard,
      @NonNull FrameLayout amountControlContainer, @NonNull TextView amountTextView,
      @NonNull ImageView deleteMultiButton, @NonNull ImageView minusMultiButton,
      @NonNull LinearLayout plusMinusController, @NonNull ImageView plusMultiButton,
      @NonNull LinearLayout plusSingleButton, @NonNull LinearLayout productContentContainer,
      @NonNull TextView productDescriptionTextView, @NonNull ImageView productImage,
      @NonNull CardView productImageContainer, @NonNull TextView productOldPriceTextView,
      @NonNull TextView productPriceTextView, @NonNull TextView productTitleTextView,
      @NonNull LinearLayout selectOptionsContainer, @NonNull View unavailableProductOverlay,
      @NonNull TextView unavailableProductTextView) {
    this.rootCard = rootCard;
    this.amountControlContainer = amountControlContainer;
    this.amountTextView = amountTextView;
    this.deleteMultiButton = deleteMultiButton;
    this.minusMultiButton = minusMultiButton;
    this.plusMinusController = plusMinusController;
    this.plusMultiButton = plusMultiButton;
    this.plusSingleButton = plusSingleButton;
    this.productDescriptionTextView = productDescriptionTextView;
    this.productImage = productImage;
    this.productOldPriceTextView = productOldPriceTextView;
    this.productPriceTextView = productPriceTextView;
    this.productTitleTextView = productTitleTextView;
    this.unavailableProductOverlay = unavailableProductOverlay;
    this.unavailableProductTextView = unavailableProductTextView;
  }

  @NonNull
  public static ProductFoodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated item itself, using the parent only
    // for layout parameters. Attaching is done separately below, so the returned root is the item
    // view whether or not it was attached.
    View rootView = inflater.inflate(R.layout.item_product_food, parent, false);
    // The parent is dereferenced here, so a null parent is only valid together with attachToParent
    // set to false.
    if (attachToParent) {
      parent.addView(rootView);
    }

    // Holds the id of the lookup in progress. After a break it still names the view that was
    // missing, and the message built after the block depends on that.
    int id;
    // Labeled block: every failed lookup breaks out past the return, so leaving the block by
    // falling through always means a view was missing. Success returns from inside the block.
    missingId: {
      id = R.id.amountControlContainer;
      // findChildViewById searches below the root for the id and returns null when nothing
      // matches. The cast then fixes the expected widget class and throws ClassCastException if
      // the layout uses a different one.
      FrameLayout amountControlContainer =
          (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountControlContainer == null) {
        break missingId;
      }

      // Example: if amountTV is absent, id stays R.id.amountTV, the break skips the remaining
      // fifteen lookups, and the exception message carries that resource's name.
      id = R.id.amountTV;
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

      id = R.id.plusSingleBtn;
      LinearLayout plusSingleButton = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (plusSingleButton == null) {
        break missingId;
      }

      // These containers are required like every other id; removing any one from the layout makes
      // inflate throw.
      id = R.id.productContentContainer;
      LinearLayout productContentContainer =
          (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productContentContainer == null) {
        break missingId;
      }

      id = R.id.productDescriptionTV;
      TextView productDescriptionTextView =
          (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.productImg;
      ImageView productImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productImgContainer;
      CardView productImageContainer = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productImageContainer == null) {
        break missingId;
      }

      id = R.id.productOldPriceTV;
      TextView productOldPriceTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productOldPriceTextView == null) {
        break missingId;
      }

      id = R.id.productPriceTV;
      TextView productPriceTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productPriceTextView == null) {
        break missingId;
      }

      id = R.id.productTitleTV;
      TextView productTitleTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productTitleTextView == null) {
        break missingId;
      }

      id = R.id.selectOptionsContainer;
      LinearLayout selectOptionsContainer =
          (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectOptionsContainer == null) {
        break missingId;
      }

      id = R.id.unavailableProductOverlay;
      // No cast follows this lookup, so only the view's presence is checked.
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

      // The root is cast to CardView only here, after every lookup has passed. A root of another
      // class with all ids present fails at this point with ClassCastException.
      return new ProductFoodItemBinding((CardView) rootView, amountControlContainer, amountTextView,
          deleteMultiButton, minusMultiButton, plusMinusController, plusMultiButton,
          plusSingleButton, productContentContainer, productDescriptionTextView, productImage,
          productImageContainer, productOldPriceTextView, productPriceTextView, productTitleTextView,
          selectOptionsContainer, unavailableProductOverlay, unavailableProductTextView);
    }
    // getResourceName returns the fully qualified name (package, type and entry) of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying that name, so the failure
    // surfaces at inflate time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
