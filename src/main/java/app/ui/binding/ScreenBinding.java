/*
 * Holds the widgets of five layouts in one class, with each constructor writing a fixed variant so
 * callers can tell which layout an object was built from. Field names do not track widget types:
 * itemList is a RecyclerView in variant 0, a TextView in variant 3, a Guideline in variant 2 and a
 * ProgressBar in variant 1. Only titleText is typed, since every constructor supplies a TextView
 * for it; the rest are Object and need a cast chosen by variant. getRoot applies that choice to
 * the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dallevik.core.component.InfiniteScrollingRecyclerView;
import com.mukesh.OtpView;

import common.ItemAddressFieldBinding;

import get.dukan.grocerydelivery.app.presentation.view.component.WriterTextView;

import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

/**
 * Constructors set variant to 0, 3, 4, 2 and 1 in source order.
 */
public final class ScreenBinding {
  // Which of the layouts this binding was built from.
  public final int variant;

  public final Object root;

  public final Object contentLayout;

  public final Object headerLayout;

  public final Object listContainer;

  public final Object itemList;

  public final TextView titleText;

  /**
   * An EditText, OtpView, ConstraintLayout, ImageView or SwipeRefreshLayout in variants 0, 3, 4, 2
   * and 1 respectively.
   */
  public final Object searchInput;

  /**
   * A Button in variants 0, 2 and 3, a ShimmerFrameLayout in variant 4 and an
   * ItemAddressFieldBinding in variant 1.
   */
  public final Object actionButton;

  public final Object historyList;

  public final Object subtitleText;

  /**
   * A ToolbarBinding in variants 0, 1 and 3, and a TextView in variants 2 and 4.
   */
  public final Object toolbar;

  /**
   * Variant 0: searchInput is an EditText, itemList and historyList are both RecyclerViews and
   * actionButton is a Button.
   */
  public ScreenBinding(CoordinatorLayout rootView, LinearLayout contentLayout,
      EditText searchInput, TextView titleText, LinearLayout headerLayout,
      TextView subtitleText, LinearLayout listContainer,
      RecyclerView itemList,
      RecyclerView historyList, Button actionButton, ToolbarBinding toolbar) {
    this.variant = 0;
    this.root = rootView;
    this.contentLayout = contentLayout;
    this.searchInput = searchInput;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.listContainer = listContainer;
    this.itemList = itemList;
    this.historyList = historyList;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  /**
   * A CoordinatorLayout for variants 0, 1 and 3; for 2 and 4 the root is a ConstraintLayout or a
   * CardView, so the root is returned as a View.
   */
  public View getRoot() {
    // Only variants 0 and 1 reach a CoordinatorLayout cast; variant 3, whose root is also a
    // CoordinatorLayout, falls to default with 2 and 4 and comes back typed as View.
    switch (variant) {
      case 0:
        return (CoordinatorLayout) root;
      case 1:
        return (CoordinatorLayout) root;
      default:
        return (View) root;
    }
  }

  /**
   * Variant 3: listContainer holds an EasyCountDownTextview and searchInput an OtpView, while
   * itemList and historyList hold TextViews.
   */
  public ScreenBinding(CoordinatorLayout rootView, EasyCountDownTextview listContainer,
      Button actionButton, OtpView searchInput, LinearLayout contentLayout,
      LinearLayout headerLayout, TextView titleText, TextView subtitleText, TextView itemList,
      TextView historyList, ToolbarBinding toolbar) {
    this.variant = 3;
    this.root = rootView;
    this.listContainer = listContainer;
    this.actionButton = actionButton;
    this.searchInput = searchInput;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.itemList = itemList;
    this.historyList = historyList;
    this.toolbar = toolbar;
  }

  /**
   * Variant 4: the CardView-rooted layout, with AppCompatButtons in contentLayout and headerLayout
   * and an ImageView in listContainer.
   */
  public ScreenBinding(CardView rootView, AppCompatButton contentLayout,
      AppCompatButton headerLayout, ImageView listContainer,
      RecyclerView itemList, TextView titleText, ConstraintLayout searchInput,
      ShimmerFrameLayout actionButton, RecyclerView historyList, TextView subtitleText,
      TextView toolbar) {
    this.variant = 4;
    this.root = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.listContainer = listContainer;
    this.itemList = itemList;
    this.titleText = titleText;
    this.searchInput = searchInput;
    this.actionButton = actionButton;
    this.historyList = historyList;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  /**
   * Variant 2: listContainer holds a WriterTextView and itemList a Guideline, a layout helper that
   * draws nothing.
   */
  public ScreenBinding(ConstraintLayout rootView, WriterTextView listContainer,
      LinearLayout contentLayout, ImageView searchInput, Button actionButton, Guideline itemList,
      ImageView historyList, LinearLayout headerLayout, TextView titleText, TextView subtitleText,
      TextView toolbar) {
    this.variant = 2;
    this.root = rootView;
    this.listContainer = listContainer;
    this.contentLayout = contentLayout;
    this.searchInput = searchInput;
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.historyList = historyList;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  /**
   * Variant 1: listContainer holds an InfiniteScrollingRecyclerView, searchInput a
   * SwipeRefreshLayout and actionButton a nested ItemAddressFieldBinding.
   */
  public ScreenBinding(CoordinatorLayout rootView, LinearLayout contentLayout,
      InfiniteScrollingRecyclerView listContainer, SwipeRefreshLayout searchInput,
      TextView titleText, LinearLayout headerLayout, LottieAnimationView subtitleText,
      ProgressBar itemList, ShimmerFrameLayout historyList,
      ItemAddressFieldBinding actionButton, ToolbarBinding toolbar) {
    this.variant = 1;
    this.root = rootView;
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
}
