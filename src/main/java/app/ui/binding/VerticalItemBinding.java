/*
 * Binds the secondary vertical item layout, whose root is a card holding a shapeable image and a
 * name label. inflate casts the root twice, so rootCard and contentCard refer to the same view. It
 * then looks up the image and the name by id and throws with the resource name if either is
 * missing. Bindings from inflate always carry kind 1, and getRoot and getRootCard return the same
 * card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;

import get.dukan.grocerydelivery.app.R;

public final class VerticalItemBinding{
  public final int kind;

  public final CardView rootCard;

  public final CardView contentCard;

  public final ShapeableImageView verticalImageView;

  public final TextView verticalNameTextView;

  public VerticalItemBinding(@NonNull CardView rootCard, @NonNull CardView contentCard,
      @NonNull ShapeableImageView verticalImageView, @NonNull TextView verticalNameTextView,
      int kind) {
    this.kind = kind;
    this.rootCard = rootCard;
    this.contentCard = contentCard;
    this.verticalImageView = verticalImageView;
    this.verticalNameTextView = verticalNameTextView;
  }

  @NonNull
  public CardView getRootCard() {
    return rootCard;
  }

  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static VerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the item itself because attachment is false; the parent supplies only
    // layout parameters.
    View rootView = inflater.inflate(R.layout.item_vertical_secondary, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The root casts run before any lookup, so a non-card root fails with ClassCastException even
    // if both children exist.
    CardView rootCard = (CardView) rootView;

    // contentCard is the root again, not a separate child card.
    CardView contentCard = (CardView) rootView;

    int id;
    // Either failed lookup breaks past the return to the error path below.
    missingId: {
      id = R.id.verticalImageView;
      ShapeableImageView verticalImageView =
          (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verticalImageView == null) {
        break missingId;
      }

      id = R.id.verticalNameTextView;
      TextView verticalNameTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verticalNameTextView == null) {
        break missingId;
      }

      return new VerticalItemBinding(rootCard, contentCard, verticalImageView, verticalNameTextView,
          1);
    }
    // id names the image or the name lookup, whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
