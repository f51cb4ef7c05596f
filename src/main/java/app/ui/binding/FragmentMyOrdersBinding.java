/*
 * Holds the my-orders screen's views as public final fields that the constructor fills once. There
 * is no inflate, bind or getRoot, so the fragment locates each view, passes them in parameter
 * order, and reads root directly when it needs the top-level layout.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dallevik.core.component.InfiniteScrollingRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

/** The views of fragment_my_orders (MyOrdersFragment's binding). */
public final class FragmentMyOrdersBinding {
  public final CoordinatorLayout root;
  public final Button goHomeButton;
  public final InfiniteScrollingRecyclerView myOrdersRecyclerView;
  public final SwipeRefreshLayout myOrdersSwipeToRefreshLayout;
  public final LinearLayout noOrdersContainer;
  public final ProgressBar paginationProgressBar;
  public final ShimmerFrameLayout shimmerFrameLayout;
  /**
   * A nested binding rather than a view. Its button field is the sign-in button of
   * layout_skip_login, found when LayoutSkipLoginBinding.bind runs.
   */
  public final LayoutSkipLoginBinding skipLoginPlaceHolder;
  public final ToolbarBinding toolbar;

  /**
   * Every parameter has a different type, so a swapped argument fails to compile instead of
   * binding the wrong view.
   */
  public FragmentMyOrdersBinding(CoordinatorLayout root, Button goHomeButton,
      InfiniteScrollingRecyclerView myOrdersRecyclerView, SwipeRefreshLayout myOrdersSwipeToRefreshLayout,
      LinearLayout noOrdersContainer, ProgressBar paginationProgressBar, ShimmerFrameLayout shimmerFrameLayout,
      LayoutSkipLoginBinding skipLoginPlaceHolder, ToolbarBinding toolbar) {
    this.root = root;
    this.goHomeButton = goHomeButton;
    this.myOrdersRecyclerView = myOrdersRecyclerView;
    this.myOrdersSwipeToRefreshLayout = myOrdersSwipeToRefreshLayout;
    this.noOrdersContainer = noOrdersContainer;
    this.paginationProgressBar = paginationProgressBar;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.skipLoginPlaceHolder = skipLoginPlaceHolder;
    this.toolbar = toolbar;
  }
}
