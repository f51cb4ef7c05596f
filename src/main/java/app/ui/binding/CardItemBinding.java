/*
 * Holds direct references to a card-shaped list item's views: an outer card, an inner image card,
 * an image and a label, plus an integer kind tag. The static bind method does not inflate
 * anything; it takes a root that was already inflated and looks the three children up by id, so
 * callers inflate the layout first and then read the public fields.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import get.dukan.grocerydelivery.app.R;
import androidx.cardview.widget.CardView;

public final class CardItemBinding{
  /**
   * Integer tag that the creator chooses; bind always stores 0.
   */
  public final int kind;

  public final CardView rootCard;

  public final CardView imageCard;

  public final ImageView imageView;

  public final TextView textView;

  public CardItemBinding(CardView rootCard, CardView imageCard, ImageView imageView, TextView textView, int kind) { this.kind = kind;
    this.rootCard = rootCard;
    this.imageCard = imageCard;
    this.imageView = imageView;
    this.textView = textView;

   }

  @NonNull
  public CardView getRootCard() {
    return rootCard;
  }

  /** Binds item_vertical or item_vertical_view_all: the root card holding imageCard, imageView and textView. */
  @NonNull
  public static CardItemBinding bind(@NonNull View root) {
    // The root itself is cast rather than looked up, so it must be a CardView or this throws
    // ClassCastException.
    return new CardItemBinding((CardView) root, ViewBindings.findChildViewById(root, R.id.imageCard),
        ViewBindings.findChildViewById(root, R.id.imageView), ViewBindings.findChildViewById(root, R.id.textView), 0);
  }
}
