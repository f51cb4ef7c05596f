package databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.store.ui.CartSnakeBarBinding;
import app.ui.binding.ToolbarBinding;

/**
 * Views of fragment_store_products (a category's products), bound by ProductsFragment.onCreateView,
 * which looks each view up itself.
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

  public SimpleMenuBinding(@NonNull LinearLayout root, @NonNull CartSnakeBarBinding cartSnakeBar,
      @NonNull RecyclerView productsRecyclerView, @NonNull SwipeRefreshLayout productsSwipeRefreshLayout,
      @NonNull RecyclerView subCategoryRecyclerView, @NonNull ToolbarBinding toolbar) {
    this.root = root;
    this.cartSnakeBar = cartSnakeBar;
    this.productsRecyclerView = productsRecyclerView;
    this.productsSwipeRefreshLayout = productsSwipeRefreshLayout;
    this.subCategoryRecyclerView = subCategoryRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
