/*
 * Holds the wallet screen's views as final fields, with the root kept private behind getRoot. The
 * constructor only stores its arguments and finds and checks nothing, so the caller must pass
 * views already looked up. Two of them, skipLoginPlaceHolder and toolbar, are nested bindings
 * whose own views are reached through them.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ui.binding.LayoutSkipLoginBinding;
import app.ui.binding.ToolbarBinding;

/** The views of the wallet tab (fragment_wallet). */
public final class FragmentWalletBinding {
  @NonNull
  private final CoordinatorLayout rootView;
  public final TextView balanceTV;
  public final LinearLayout noTransactionContainer;
  public final RecyclerView recyclerTransactions;
  public final LinearLayout rootLayout;
  public final ShimmerFrameLayout shimmerFrameLayout;
  /**
   * A nested binding rather than a view, like toolbar.
   */
  public final LayoutSkipLoginBinding skipLoginPlaceHolder;
  public final SwipeRefreshLayout swipeToRefresh;
  public final TextView textView1;
  public final ToolbarBinding toolbar;
  public final TextView topUpBtn;
  public final LinearLayout walletNotAvailableContainer;

  public FragmentWalletBinding(@NonNull CoordinatorLayout rootView, TextView balanceTV, LinearLayout noTransactionContainer,
      RecyclerView recyclerTransactions, LinearLayout rootLayout, ShimmerFrameLayout shimmerFrameLayout,
      LayoutSkipLoginBinding skipLoginPlaceHolder, SwipeRefreshLayout swipeToRefresh, TextView textView1,
      ToolbarBinding toolbar, TextView topUpBtn, LinearLayout walletNotAvailableContainer) {
    this.rootView = rootView;
    this.balanceTV = balanceTV;
    this.noTransactionContainer = noTransactionContainer;
    this.recyclerTransactions = recyclerTransactions;
    this.rootLayout = rootLayout;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.skipLoginPlaceHolder = skipLoginPlaceHolder;
    this.swipeToRefresh = swipeToRefresh;
    this.textView1 = textView1;
    this.toolbar = toolbar;
    this.topUpBtn = topUpBtn;
    this.walletNotAvailableContainer = walletNotAvailableContainer;
  }

  /**
   * Returns the CoordinatorLayout given to the constructor; it is the only accessor, since the
   * other fields are public.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
