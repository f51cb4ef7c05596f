/*
 * Groups the widgets of one dashboard screen into final public fields, so callers reach each view
 * directly instead of searching the hierarchy. The single constructor copies each argument it
 * keeps into its field in one pass with no checks, so a null argument leaves a null field. Two
 * fields, dateSelector and simpleMenuBinding, hold nested bindings instead of views and give
 * access to the widgets inside included sub-layouts. Nothing here inflates or looks up views;
 * whatever builds this object must already hold them.
 */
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
import app.store.ui.CartSnakeBarBinding;

public final class DashboardBinding {
  /**
   * Set from the rootView argument; it is a different field from coordinatorLayout below, which
   * receives its own CoordinatorLayout argument.
   */
  public final CoordinatorLayout root;

  public final AppBarLayout appBar;

  /**
   * A nested binding, so the widgets of its included layout are reached through its own fields.
   */
  public final CartSnakeBarBinding dateSelector;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final TextView countText;

  public final LinearLayout infoLayout;

  public final TextView subtitleText;

  public final TextView priceText;

  public final LinearLayout detailLayout;

  public final FragmentContainerView fragmentContainer;

  public final TextView labelText;

  public final FrameLayout frameLayout;

  public final TextView offerText;

  public final TextView openingHoursText;

  public final TextView valueText;

  public final TextView footerText;

  public final CoordinatorLayout coordinatorLayout;

  public final TextView tagText;

  /**
   * ShimmerFrameLayout from the Facebook shimmer library animates a shimmer across its child
   * views; starting and stopping that animation is left to the code holding this binding.
   */
  public final ShimmerFrameLayout shimmer;

  public final RecyclerView itemList;

  public final TextView emptyText;

  /**
   * SwipeRefreshLayout reports a pull-down gesture through a listener the caller registers; this
   * class only stores the widget.
   */
  public final SwipeRefreshLayout refresh;

  public final ImageView imageView;

  public final TextView noteText;

  public final SimpleMenuBinding simpleMenuBinding;

  /**
   * Long runs of TextView parameters (offerText, openingHoursText, valueText, footerText and others)
   * mean a swapped argument still compiles, so match each one by name.
   */
  public DashboardBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      CartSnakeBarBinding dateSelector,
      CollapsingToolbarLayout collapsingToolbar, TextView countText, LinearLayout infoLayout,
      TextView subtitleText, TextView priceText, LinearLayout detailLayout, ImageView headerImage,
      FragmentContainerView fragmentContainer, TextView labelText, FrameLayout frameLayout,
      TextView offerText, TextView openingHoursText, TextView valueText, TextView footerText,
      CoordinatorLayout coordinatorLayout, TextView tagText, ImageView sellerImage,
      ShimmerFrameLayout shimmer, RecyclerView itemList, TextView emptyText,
      SwipeRefreshLayout refresh, ImageView imageView, CardView imageCard,
      FlexboxLayout tagsLayout, TextView noteText, SimpleMenuBinding simpleMenuBinding) {
    // Each field takes the argument of the same name, except root, which comes from rootView; the
    // assignments are independent, so their order has no effect.
    this.root = rootView;
    this.appBar = appBar;
    this.dateSelector = dateSelector;
    this.collapsingToolbar = collapsingToolbar;
    this.countText = countText;
    this.infoLayout = infoLayout;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.detailLayout = detailLayout;
    this.fragmentContainer = fragmentContainer;
    this.labelText = labelText;
    this.frameLayout = frameLayout;
    this.offerText = offerText;
    this.openingHoursText = openingHoursText;
    this.valueText = valueText;
    this.footerText = footerText;
    this.coordinatorLayout = coordinatorLayout;
    this.tagText = tagText;
    this.shimmer = shimmer;
    this.itemList = itemList;
    this.emptyText = emptyText;
    this.refresh = refresh;
    this.imageView = imageView;
    this.noteText = noteText;
    this.simpleMenuBinding = simpleMenuBinding;
  }
}
