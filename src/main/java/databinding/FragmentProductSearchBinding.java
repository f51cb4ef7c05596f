/*
 * Holds the views of the product search layout as final fields, so callers reach them without
 * repeated lookups. The constructor only stores what it is given and looks nothing up and checks
 * nothing. Whoever builds it must therefore pass each view already found, and a null passed in
 * stays null in its field.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.ToolbarBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** Binding of fragment_product_search (the in-store product search). */
public final class FragmentProductSearchBinding {
  /**
   * Kept private; getRoot is its only reader.
   */
  private final CoordinatorLayout rootView;
  public final LinearLayout emptySearchContainer;
  public final LottieAnimationView logoImageView;
  public final TextView noResultsTV;
  public final LinearProgressIndicator progressBar;
  public final RecyclerView recyclerSearchProducts;
  public final LinearLayout returnToStoreBtn;
  public final EditText searchET;
  public final View separator;
  /**
   * A nested binding rather than a view: the toolbar's own views are reached through it.
   */
  public final ToolbarBinding toolbar;

  public FragmentProductSearchBinding(CoordinatorLayout rootView, LinearLayout emptySearchContainer,
      LottieAnimationView logoImageView, TextView noResultsTV, LinearProgressIndicator progressBar,
      RecyclerView recyclerSearchProducts, LinearLayout returnToStoreBtn, EditText searchET,
      View separator, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.emptySearchContainer = emptySearchContainer;
    this.logoImageView = logoImageView;
    this.noResultsTV = noResultsTV;
    this.progressBar = progressBar;
    this.recyclerSearchProducts = recyclerSearchProducts;
    this.returnToStoreBtn = returnToStoreBtn;
    this.searchET = searchET;
    this.separator = separator;
    this.toolbar = toolbar;
  }

  /**
   * Returns the CoordinatorLayout passed to the constructor, unchanged.
   */
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
