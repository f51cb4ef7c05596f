/*
 * Holds the row's root card, image and name views as filled in by whoever constructs it, with no
 * inflation or lookup of its own.
 */
package app.store.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/** The views of one category row on the store page (item_store_category). */
public final class ItemStoreCategoryBinding {
  @NonNull
  public final CardView root;
  @NonNull
  public final ImageView categoryImg;
  @NonNull
  public final TextView categoryNameTV;

  /**
   * The arguments are stored as given, with no null check at run time.
   */
  public ItemStoreCategoryBinding(@NonNull CardView root, @NonNull ImageView categoryImg,
      @NonNull TextView categoryNameTV) {
    this.root = root;
    this.categoryImg = categoryImg;
    this.categoryNameTV = categoryNameTV;
  }

  @NonNull
  public CardView getRoot() {
    return root;
  }
}
