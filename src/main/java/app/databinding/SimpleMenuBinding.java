/*
 * Binds fragment_simple_menu's view tree to typed fields. inflate inflates the layout unattached
 * and attaches it only when asked. The private constructor then looks up each required child by id
 * and binds the nested cart bar through CartSnakeBarBinding.bind. Any missing id aborts with a
 * NullPointerException that names the resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.store.ui.CartSnakeBarBinding;
import get.dukan.grocerydelivery.app.R;

/** The views of the store page's simple menu (fragment_simple_menu): aisle chips, products, cart bar. */
public final class SimpleMenuBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final View hallwaysItem;
  @NonNull
  public final HorizontalScrollView hallwaysScrollView;
  @NonNull
  public final RecyclerView categoryRecyclerView;
  @NonNull
  public final RecyclerView productsRecyclerView;
  @NonNull
  public final CartSnakeBarBinding cartSnakeBar;

  private SimpleMenuBinding(@NonNull View root) {
    // The layout root must be a LinearLayout, otherwise this cast throws.
    this.root = (LinearLayout) root;
    this.hallwaysItem = require(root, R.id.hallwaysItem);
    this.hallwaysScrollView = require(root, R.id.hallwaysScrollView);
    this.categoryRecyclerView = require(root, R.id.categoryRecyclerView);
    this.productsRecyclerView = require(root, R.id.productsRecyclerView);
    // The cartSnakeBar view is bound as a CartSnakeBarBinding, which in turn requires all of its
    // own child ids.
    this.cartSnakeBar = CartSnakeBarBinding.bind(require(root, R.id.cartSnakeBar));
  }

  /**
   * Generic so each field gets its own view type without a cast at the call site; a child of
   * another type fails with ClassCastException at the field assignment.
   */
  private static <T extends View> T require(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimpleMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false so the layout's own root is returned rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_simple_menu, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return new SimpleMenuBinding(root);
  }
}
