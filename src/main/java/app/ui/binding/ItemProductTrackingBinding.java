/*
 * Holds one ordered product's row views as final fields that the constructor sets once. Without
 * inflate, bind or getRoot, the creating code finds each view, passes them in parameter order, and
 * reads root for the row itself.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** The views of item_product_tracking, one product line of an order. */
public final class ItemProductTrackingBinding {
  public final LinearLayout root;
  public final LinearLayout itemDetailsContainer;
  public final CardView itemImageContainer;
  public final ImageView itemImageView;
  public final TextView itemQuantityTextView;
  public final TextView nameTV;
  public final TextView priceTV;
  public final TextView productVariantOptionsDescriptionTextView;
  public final LinearLayout specialMessageContainer;
  public final TextView specialRequestTextView;

  /**
   * Five parameters are TextViews and three are LinearLayouts. Their order must match the fields',
   * or quantity, name, price or request text lands in the wrong view without a compile error.
   */
  public ItemProductTrackingBinding(LinearLayout root, LinearLayout itemDetailsContainer, CardView itemImageContainer,
      ImageView itemImageView, TextView itemQuantityTextView, TextView nameTV, TextView priceTV,
      TextView productVariantOptionsDescriptionTextView, LinearLayout specialMessageContainer,
      TextView specialRequestTextView) {
    this.root = root;
    this.itemDetailsContainer = itemDetailsContainer;
    this.itemImageContainer = itemImageContainer;
    this.itemImageView = itemImageView;
    this.itemQuantityTextView = itemQuantityTextView;
    this.nameTV = nameTV;
    this.priceTV = priceTV;
    this.productVariantOptionsDescriptionTextView = productVariantOptionsDescriptionTextView;
    this.specialMessageContainer = specialMessageContainer;
    this.specialRequestTextView = specialRequestTextView;
  }
}
