/*
 * Holds the address list screen's views under the names its fragment reads. The class has no
 * inflate or bind, so the fragment finds each view, passes them to the constructor in parameter
 * order, and returns the coordinator layout from getRoot in onCreateView.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevik.core.component.InfiniteScrollingRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

import common.ItemAddressFieldBinding;

/**
 * Views of fragment_manage_addresses, bound by ManageAddressesFragment.onCreateView, which looks each
 * view up itself. Field names are the ones the fragment reads (contentLayout is the add button,
 * listContainer the list, searchInput its pull-to-refresh, actionButton the guest placeholder ...).
 */
public final class FragmentManageAddressesBinding {
  public final CoordinatorLayout root;
  public final LinearLayout contentLayout;
  public final InfiniteScrollingRecyclerView listContainer;
  public final SwipeRefreshLayout searchInput;
  public final TextView titleText;
  public final LinearLayout headerLayout;
  public final LottieAnimationView subtitleText;
  public final ProgressBar itemList;
  public final ShimmerFrameLayout historyList;
  /**
   * Held as a binding object rather than as a View; the fragment reaches the guest placeholder
   * through it.
   */
  public final ItemAddressFieldBinding actionButton;
  /**
   * Also a nested binding, for the included toolbar.
   */
  public final ToolbarBinding toolbar;

  /**
   * Each argument is stored unchanged in the field of the same name. contentLayout and
   * headerLayout share the LinearLayout type, so their order must not be swapped.
   */
  public FragmentManageAddressesBinding(CoordinatorLayout root, LinearLayout contentLayout,
      InfiniteScrollingRecyclerView listContainer, SwipeRefreshLayout searchInput, TextView titleText,
      LinearLayout headerLayout, LottieAnimationView subtitleText, ProgressBar itemList,
      ShimmerFrameLayout historyList, ItemAddressFieldBinding actionButton, ToolbarBinding toolbar) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.listContainer = listContainer;
    this.searchInput = searchInput;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.itemList = itemList;
    this.historyList = historyList;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }
}
