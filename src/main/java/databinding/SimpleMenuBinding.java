/*
 * One class serves two unrelated layouts, and the constructor decides which. The one taking a
 * LinearLayout root sets the products fields and nulls the address-sheet fields, and the other
 * does the reverse. Nothing records which kind an instance is, so a reader must know it from where
 * the binding was made or test a field for null. Neither constructor looks views up; callers pass
 * them already found.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.store.ui.CartSnakeBarBinding;
import app.ui.binding.ToolbarBinding;

/**
 * Views of fragment_store_products (a category's products), bound by ProductsFragment.onCreateView,
 * which looks each view up itself; and of fragment_my_addresses_dialog (the delivery address sheet),
 * bound by MyAddressesDialogFragment.onViewCreated.
 */
public final class SimpleMenuBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CartSnakeBarBinding cartSnakeBar;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout productsSwipeRefreshLayout;

  @NonNull
  public final RecyclerView subCategoryRecyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  /** The address sheet's views; null in a products binding. */
  public final CardView cardRoot;
  public final LinearLayout deliverToDifferentLocationBtn;
  public final LinearLayout deliverToMyCurrentLocation;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerAddress;
  public final TextView savedAddressesTitleTV;

  /**
   * Told apart from the address-sheet constructor by argument types: LinearLayout comes first here
   * and CardView there.
   */
  public SimpleMenuBinding(@NonNull LinearLayout root, @NonNull CartSnakeBarBinding cartSnakeBar,
      @NonNull RecyclerView productsRecyclerView, @NonNull SwipeRefreshLayout productsSwipeRefreshLayout,
      @NonNull RecyclerView subCategoryRecyclerView, @NonNull ToolbarBinding toolbar) {
    this.root = root;
    this.cartSnakeBar = cartSnakeBar;
    this.productsRecyclerView = productsRecyclerView;
    this.productsSwipeRefreshLayout = productsSwipeRefreshLayout;
    this.subCategoryRecyclerView = subCategoryRecyclerView;
    this.toolbar = toolbar;
    // Final fields must each be assigned, so the other layout's fields are set to null explicitly.
    this.cardRoot = null;
    this.deliverToDifferentLocationBtn = null;
    this.deliverToMyCurrentLocation = null;
    this.progressBar = null;
    this.recyclerAddress = null;
    this.savedAddressesTitleTV = null;
  }

  /** The address sheet: its products fields are null. */
  public SimpleMenuBinding(CardView cardRoot, LinearLayout deliverToDifferentLocationBtn,
      LinearLayout deliverToMyCurrentLocation, ProgressBar progressBar, RecyclerView recyclerAddress,
      TextView savedAddressesTitleTV) {
    this.root = null;
    this.cartSnakeBar = null;
    this.productsRecyclerView = null;
    this.productsSwipeRefreshLayout = null;
    this.subCategoryRecyclerView = null;
    this.toolbar = null;
    this.cardRoot = cardRoot;
    this.deliverToDifferentLocationBtn = deliverToDifferentLocationBtn;
    this.deliverToMyCurrentLocation = deliverToMyCurrentLocation;
    this.progressBar = progressBar;
    this.recyclerAddress = recyclerAddress;
    this.savedAddressesTitleTV = savedAddressesTitleTV;
  }

  /**
   * Returns root, which the address-sheet constructor sets to null; that binding's own root view
   * is cardRoot.
   */
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
