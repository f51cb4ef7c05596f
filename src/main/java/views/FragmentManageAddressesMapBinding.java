/*
 * Holds the three views of the opening-hours sheet: a card root, a close image and the list of
 * opening hours. The constructor sets each of them once into a final field, and getRoot hands back
 * the card.
 */
package views;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** The views of the store's opening-hours sheet (fragment_store_opening_hours_dialog). */
public final class FragmentManageAddressesMapBinding {
  @NonNull
  public final CardView root;
  @NonNull
  public final ImageView closeImg;
  @NonNull
  public final RecyclerView recyclerStoreOpeningHours;

  public FragmentManageAddressesMapBinding(@NonNull CardView root, @NonNull ImageView closeImg,
      @NonNull RecyclerView recyclerStoreOpeningHours) {
    this.root = root;
    this.closeImg = closeImg;
    this.recyclerStoreOpeningHours = recyclerStoreOpeningHours;
  }

  @NonNull
  public CardView getRoot() {
    return root;
  }
}
