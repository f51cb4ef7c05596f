package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import menu.SimpleMenuBinding;

/**
 * Typed view references for one layout. Fields are final and set once by the constructor.
 */
public final class DashboardBinding {
  public final CoordinatorLayout root;

  public final AppBarLayout appBar;

  public final com.google.android.material.datepicker.b_2 dateSelector;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final TextView titleText;

  public final LinearLayout infoLayout;

  public final TextView subtitleText;

  public final TextView priceText;

  public final LinearLayout detailLayout;

  public final FragmentContainerView fragmentContainer;

  public final TextView labelText;

  public final FrameLayout frameLayout;

  public final TextView countText;

  public final TextView valueText;

  public final TextView statusText;

  public final TextView footerText;

  /**
   * A second CoordinatorLayout, distinct from root. Both parameters have the same type, so
   * swapping them compiles.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final TextView tagText;

  public final ShimmerFrameLayout shimmer;

  public final RecyclerView itemList;

  public final TextView emptyText;

  public final SwipeRefreshLayout refresh;

  public final ImageView favouriteImage;

  public final TextView locationText;

  /**
   * Nested binding, not a View.
   */
  public final SimpleMenuBinding toolbarBinding;

  /**
   * Long runs of TextView parameters (countText, valueText, statusText, footerText and others)
   * mean a swapped argument still compiles, so match each one by name.
   */
  public DashboardBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      com.google.android.material.datepicker.b_2 dateSelector,
      CollapsingToolbarLayout collapsingToolbar, TextView titleText, LinearLayout infoLayout,
      TextView subtitleText, TextView priceText, LinearLayout detailLayout, ImageView headerImage,
      FragmentContainerView fragmentContainer, TextView labelText, FrameLayout frameLayout,
      TextView countText, TextView valueText, TextView statusText, TextView footerText,
      CoordinatorLayout coordinatorLayout, TextView tagText, ImageView sellerImage,
      ShimmerFrameLayout shimmer, RecyclerView itemList, TextView emptyText,
      SwipeRefreshLayout refresh, ImageView favouriteImage, CardView imageCard,
      FlexboxLayout tagsLayout, TextView locationText, SimpleMenuBinding toolbarBinding) {
    this.root = rootView;
    this.appBar = appBar;
    this.dateSelector = dateSelector;
    this.collapsingToolbar = collapsingToolbar;
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.detailLayout = detailLayout;
    this.fragmentContainer = fragmentContainer;
    this.labelText = labelText;
    this.frameLayout = frameLayout;
    this.countText = countText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.footerText = footerText;
    this.coordinatorLayout = coordinatorLayout;
    this.tagText = tagText;
    this.shimmer = shimmer;
    this.itemList = itemList;
    this.emptyText = emptyText;
    this.refresh = refresh;
    this.favouriteImage = favouriteImage;
    this.locationText = locationText;
    this.toolbarBinding = toolbarBinding;
  }
}
