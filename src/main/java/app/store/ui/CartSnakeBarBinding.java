/*
 * Binds an existing cart bar view to typed fields. bind wraps the given root without inflating
 * anything. The constructor then looks up each child by id and fails with a NullPointerException
 * naming the first id it cannot find. SimpleMenuBinding uses it for its nested cartSnakeBar.
 */
package app.store.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import get.dukan.grocerydelivery.app.R;

/**
 * The cart bar at the bottom of the store and products pages (layout_cart_snake_bar): the item
 * count and total with a "view cart" button, and the minimum-order hint with its progress.
 */
public final class CartSnakeBarBinding {
  @NonNull
  public final View root;
  @NonNull
  public final LinearLayout cartBlock;
  @NonNull
  public final TextView cartItemsCountTV;
  @NonNull
  public final TextView cartTotalPriceTV;
  @NonNull
  public final TextView viewCartBtn;
  @NonNull
  public final LinearLayout minimumAmountBlock;
  @NonNull
  public final LinearProgressIndicator minimumAmountProgress;
  @NonNull
  public final TextView minimumAmountTV;

  private CartSnakeBarBinding(@NonNull View root) {
    this.root = root;
    this.cartBlock = require(root, R.id.cartBlock);
    // The field and the id differ in name: cartItemsCountTV is found under
    // R.id.cartSnakeBarCountTV.
    this.cartItemsCountTV = require(root, R.id.cartSnakeBarCountTV);
    this.cartTotalPriceTV = require(root, R.id.cartTotalPriceTV);
    this.viewCartBtn = require(root, R.id.viewCartBtn);
    this.minimumAmountBlock = require(root, R.id.minimumAmountBlock);
    this.minimumAmountProgress = require(root, R.id.minimumAmountProgress);
    this.minimumAmountTV = require(root, R.id.minimumAmountTV);
  }

  /**
   * The cast is unchecked, so a child of another type only shows up as ClassCastException at the
   * field assignment.
   */
  private static <T extends View> T require(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public static CartSnakeBarBinding bind(@NonNull View root) {
    return new CartSnakeBarBinding(root);
  }

  @NonNull
  public View getRoot() {
    return root;
  }
}
