/*
 * Holds the store page toolbar's views so callers reach them as fields instead of looking them up
 * by id.
 */
package menu;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/** The views of the store page's toolbar: back, cart with its count, favourite, title. */
public final class SimpleMenuBinding {
  @NonNull
  public final Toolbar root;
  @NonNull
  public final ImageView backImg;
  @NonNull
  public final LinearLayout cartImg;
  @NonNull
  public final TextView cartItemsCountTV;
  @NonNull
  public final ImageView favoriteImg;
  @NonNull
  public final TextView titleTextView;

  public SimpleMenuBinding(@NonNull Toolbar root, @NonNull ImageView backImg,
      @NonNull LinearLayout cartImg, @NonNull TextView cartItemsCountTV,
      @NonNull ImageView favoriteImg, @NonNull TextView titleTextView) {
    this.root = root;
    this.backImg = backImg;
    this.cartImg = cartImg;
    this.cartItemsCountTV = cartItemsCountTV;
    this.favoriteImg = favoriteImg;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public Toolbar getRoot() {
    return root;
  }
}
