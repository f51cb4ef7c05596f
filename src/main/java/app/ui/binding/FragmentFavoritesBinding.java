package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dallevik.core.component.InfiniteScrollingRecyclerView;

import common.ItemAddressFieldBinding;

/**
 * Binding of fragment_favorites, under the names FavoritesFragment uses: badge the pull-to-refresh
 * layout, actionButton "go home", label the logo, valueText the list, extraText the empty state,
 * subtitleText the next-page progress, footerText the shimmer, footerLayout the guest placeholder,
 * backIcon the toolbar.
 */
public final class FragmentFavoritesBinding {
  public final CoordinatorLayout root;
  public final SwipeRefreshLayout badge;
  public final Button actionButton;
  public final LottieAnimationView label;
  public final InfiniteScrollingRecyclerView valueText;
  public final LinearLayout extraText;
  public final ProgressBar subtitleText;
  public final ShimmerFrameLayout footerText;
  public final ItemAddressFieldBinding footerLayout;
  public final ToolbarBinding backIcon;

  public FragmentFavoritesBinding(CoordinatorLayout root, SwipeRefreshLayout badge, Button actionButton,
      LottieAnimationView label, InfiniteScrollingRecyclerView valueText, LinearLayout extraText,
      ProgressBar subtitleText, ShimmerFrameLayout footerText, ItemAddressFieldBinding footerLayout,
      ToolbarBinding backIcon) {
    this.root = root;
    this.badge = badge;
    this.actionButton = actionButton;
    this.label = label;
    this.valueText = valueText;
    this.extraText = extraText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
    this.backIcon = backIcon;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }
}
