/*
 * Binds the home tab from a root that has already been inflated. bind passes the root to the
 * private constructor, which looks up each view through find and builds nested bindings for the
 * empty-stores panel and the toolbar. find throws with the resource name of the first missing id,
 * so a layout change fails at bind time rather than as a later null. There is no inflate method,
 * so the caller inflates fragment_home itself.
 */
package get.dukan.grocerydelivery.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.nex3z.notificationbadge.NotificationBadge;

import binding.SimpleMenuBinding;
import get.dukan.grocerydelivery.app.R;

/** The views of the home tab (fragment_home). */
public final class FragmentHomeBinding {
  /**
   * Cast from the root given to bind, so fragment_home's top view must be a CoordinatorLayout or
   * construction throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final AppBarLayout appbarLayout;
  @NonNull
  public final NotificationBadge badge;
  @NonNull
  public final EmptyStores emptyStoresLayout;
  @NonNull
  public final View filterButton;
  @NonNull
  public final TabLayout ordersStatusTabLayout;
  @NonNull
  public final ViewPager2 ordersStatusViewPager;
  @NonNull
  public final ProgressBar paginationProgressBar;
  @NonNull
  public final ConstraintLayout panel;
  @NonNull
  public final TextView selectedNearYouTextView;
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;
  @NonNull
  public final RecyclerView storesRecyclerView;
  @NonNull
  public final SwipeRefreshLayout storesSwipeRefreshLayout;
  @NonNull
  public final SimpleMenuBinding toolbar;
  @NonNull
  public final RecyclerView verticalsRecyclerView;

  private FragmentHomeBinding(@NonNull View root) {
    this.rootView = (CoordinatorLayout) root;
    this.appbarLayout = find(root, R.id.appbarLayout);
    this.badge = find(root, R.id.badge);
    // The panel is found first, and its children are then looked up inside it rather than across
    // the whole screen.
    this.emptyStoresLayout = new EmptyStores(find(root, R.id.emptyStoresLayout));
    this.filterButton = find(root, R.id.filterButton);
    this.ordersStatusTabLayout = find(root, R.id.ordersStatusTabLayout);
    this.ordersStatusViewPager = find(root, R.id.ordersStatusViewPager);
    this.paginationProgressBar = find(root, R.id.paginationProgressBar);
    this.panel = find(root, R.id.panel);
    this.selectedNearYouTextView = find(root, R.id.selectedNearYouTextView);
    this.shimmerFrameLayout = find(root, R.id.shimmerFrameLayout);
    this.storesRecyclerView = find(root, R.id.storesRecyclerView);
    this.storesSwipeRefreshLayout = find(root, R.id.storesSwipeRefreshLayout);
    // The view found under the toolbar id is handed to SimpleMenuBinding.bind, which binds its
    // children.
    this.toolbar = SimpleMenuBinding.bind(find(root, R.id.toolbar));
    this.verticalsRecyclerView = find(root, R.id.verticalsRecyclerView);
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Does no inflation; the root must already contain every required view, or find throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View root) {
    return new FragmentHomeBinding(root);
  }

  /**
   * A generic lookup shared by both classes. T is inferred from the field being assigned, so a
   * view of the wrong type fails with ClassCastException at that assignment, not in here.
   */
  static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    // getResourceName turns the id into its package:type/name form so that the message names the
    // missing view.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  /** The empty-list panel (emptyStoresLayout) under the verticals. */
  public static final class EmptyStores {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button emptyStoresCallToActionButton;
    @NonNull
    public final ImageView emptyStoresImageView;
    @NonNull
    public final TextView emptyStoresSubTitleTextView;
    @NonNull
    public final TextView emptyStoresTitleTextView;

    /**
     * Each child is searched for inside the panel view passed in, not the whole fragment.
     */
    EmptyStores(@NonNull View root) {
      this.rootView = root;
      this.emptyStoresCallToActionButton = find(root, R.id.emptyStoresCallToActionButton);
      this.emptyStoresImageView = find(root, R.id.emptyStoresImageView);
      this.emptyStoresSubTitleTextView = find(root, R.id.emptyStoresSubTitleTextView);
      this.emptyStoresTitleTextView = find(root, R.id.emptyStoresTitleTextView);
    }

    @NonNull
    public View getRoot() {
      return rootView;
    }
  }
}
