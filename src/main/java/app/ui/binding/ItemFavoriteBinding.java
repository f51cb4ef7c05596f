/*
 * Holds one favourite-store row's views as final fields that the constructor sets once. There is
 * no inflate, bind or getRoot, so the code creating the row passes every view in parameter order
 * and reads container for the row itself.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

/** Binding of item_favorite, one favourite store row; the root card is both container and click target. */
public final class ItemFavoriteBinding {
  /**
   * The row's top-level card. With no getRoot here, callers read this field to get the view to
   * return or to attach listeners to.
   */
  public final CardView container;
  public final CardView cardView;
  public final TextView deliveryFeeTextView;
  public final LinearLayout deliveryRatingContainer;
  public final TextView deliveryTimeTextV;
  public final AppCompatImageView heartImg;
  public final TextView minOrderFeesTextV;
  public final LinearLayout offerContainer;
  public final TextView offerTextV;
  public final TextView ratingTextV;
  public final ImageView storeImageV;
  public final RelativeLayout storeNameContainer;
  public final TextView storeNameTextV;

  /**
   * The two CardViews, six TextViews and two LinearLayouts share types within each group. Argument
   * order is the only thing that keeps each field on the right view.
   */
  public ItemFavoriteBinding(CardView container, CardView cardView, TextView deliveryFeeTextView,
      LinearLayout deliveryRatingContainer, TextView deliveryTimeTextV, AppCompatImageView heartImg,
      TextView minOrderFeesTextV, LinearLayout offerContainer, TextView offerTextV, TextView ratingTextV,
      ImageView storeImageV, RelativeLayout storeNameContainer, TextView storeNameTextV) {
    this.container = container;
    this.cardView = cardView;
    this.deliveryFeeTextView = deliveryFeeTextView;
    this.deliveryRatingContainer = deliveryRatingContainer;
    this.deliveryTimeTextV = deliveryTimeTextV;
    this.heartImg = heartImg;
    this.minOrderFeesTextV = minOrderFeesTextV;
    this.offerContainer = offerContainer;
    this.offerTextV = offerTextV;
    this.ratingTextV = ratingTextV;
    this.storeImageV = storeImageV;
    this.storeNameContainer = storeNameContainer;
    this.storeNameTextV = storeNameTextV;
  }
}
