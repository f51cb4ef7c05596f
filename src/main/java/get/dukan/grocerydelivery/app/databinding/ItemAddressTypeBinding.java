/*
 * Holds the three views of one address-type tag together with the LinearLayout at its root. All
 * four are set once in the constructor and read directly by callers. Nothing here inflates or
 * searches for views, so whoever constructs it must pass views already found.
 */
package get.dukan.grocerydelivery.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** The views of one address-type tag (item_address_type). */
public final class ItemAddressTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addressTypeImg;

  @NonNull
  public final TextView addressTypeTV;

  @NonNull
  public final LinearLayout addressTypeLayout;

  public ItemAddressTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView addressTypeImg,
      @NonNull TextView addressTypeTV, @NonNull LinearLayout addressTypeLayout) {
    this.rootView = rootView;
    this.addressTypeImg = addressTypeImg;
    this.addressTypeTV = addressTypeTV;
    this.addressTypeLayout = addressTypeLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
