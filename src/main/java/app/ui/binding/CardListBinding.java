/*
 * Keeps a card layout's item list and icon in two final fields; the constructor takes more views
 * and a variant number, yet both branches of its variant check assign the same two fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardListBinding {
  public final RecyclerView itemList;

  public final ImageView icon;

  public CardListBinding(CardView cardView, RecyclerView itemList, TextView titleText,
      ImageView icon, View divider, int variant) {
    if (variant != 1) {
      this.itemList = itemList;
      this.icon = icon;
      return;
    }
    this.itemList = itemList;
    this.icon = icon;
  }
}
