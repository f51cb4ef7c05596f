/*
 * Holds the widgets of five layouts in one class; each constructor writes a fixed variant and
 * stores its views in mostly Object-typed fields, so one field name carries unrelated types across
 * layouts. Only titleText and labelText are typed, since every constructor receives a TextView for
 * them. The static inflate method builds variant 1 from fragment_phone_number, resolving each
 * required child through need, which throws when an id is absent. The typed getters then cast the
 * shared fields back to that layout's widget types, so they are only meaningful on variant 1
 * objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.nex3z.notificationbadge.NotificationBadge;

import common.ItemAddressFieldBinding;
import get.dukan.grocerydelivery.app.R;
import binding.SimpleMenuBinding;

/**
 * Constructors assign variant 3, 1, 4, 2 and 0 in source order; inflate calls the variant 1
 * constructor.
 */
public final class MainBinding {
  // Which of the layouts this binding was built from.
  public final int variant;

  /**
   * A CoordinatorLayout in variants 0 and 3, a ScrollView in variant 1, a CardView in variant 4
   * and a MaterialCardView in variant 2.
   */
  public final Object root;

  public final Object appBar;

  public final TextView titleText;

  public final Object header;

  public final Object image;

  public final TextView labelText;

  public final Object panel;

  public final Object badge;

  public final Object tabs;

  public final Object pager;

  public final Object progress;

  public final Object shimmer;

  public final Object list;

  public final Object secondaryList;

  public final Object refresh;

  public final Object toolbar;

  /**
   * Variant 3: four Lottie animation views fill image, pager, progress and list, and refresh
   * receives an ItemAddressFieldBinding.
   */
  public MainBinding(CoordinatorLayout rootView, LinearLayout appBar, LinearLayout header,
      LottieAnimationView image, TextView titleText, BannerBinding panel, LinearLayout badge,
      TextView labelText, TextView tabs, LottieAnimationView pager, LottieAnimationView progress,
      TextView shimmer, LottieAnimationView list, TextView secondaryList,
      ItemAddressFieldBinding refresh, LinearLayout toolbar) {
    this.variant = 3;
    this.root = rootView;
    this.appBar = appBar;
    this.header = header;
    this.image = image;
    this.titleText = titleText;
    this.panel = panel;
    this.badge = badge;
    this.labelText = labelText;
    this.tabs = tabs;
    this.pager = pager;
    this.progress = progress;
    this.shimmer = shimmer;
    this.list = list;
    this.secondaryList = secondaryList;
    this.refresh = refresh;
    this.toolbar = toolbar;
  }

  /**
   * Variant 1, the phone-number layout: appBar holds the continue Button, progress the phone
   * EditText, and list and secondaryList the two resend containers.
   */
  public MainBinding(ScrollView rootView, Button appBar, TextView titleText, LinearLayout header,
      ImageView image, TextView labelText, TextView panel, Guideline badge,
      ImageView tabs, TextView pager, EditText progress, TextView shimmer,
      LinearLayout list, LinearLayout secondaryList, ScrollView refresh,
      TextView toolbar) {
    this.variant = 1;
    this.root = rootView;
    this.appBar = appBar;
    this.titleText = titleText;
    this.header = header;
    this.image = image;
    this.labelText = labelText;
    this.panel = panel;
    this.badge = badge;
    this.tabs = tabs;
    this.pager = pager;
    this.progress = progress;
    this.shimmer = shimmer;
    this.list = list;
    this.secondaryList = secondaryList;
    this.refresh = refresh;
    this.toolbar = toolbar;
  }

  /**
   * Variant 4: shimmer holds a nested CardView and refresh a plain View, while most remaining
   * fields get ImageViews or LinearLayouts.
   */
  public MainBinding(CardView rootView, FrameLayout appBar, TextView titleText, ImageView header,
      ImageView image, LinearLayout panel, ImageView badge, LinearLayout tabs,
      LinearLayout pager, ImageView progress, CardView shimmer,
      TextView labelText, TextView list, LinearLayout secondaryList,
      View refresh, TextView toolbar) {
    this.variant = 4;
    this.root = rootView;
    this.appBar = appBar;
    this.titleText = titleText;
    this.header = header;
    this.image = image;
    this.panel = panel;
    this.badge = badge;
    this.tabs = tabs;
    this.pager = pager;
    this.progress = progress;
    this.shimmer = shimmer;
    this.labelText = labelText;
    this.list = list;
    this.secondaryList = secondaryList;
    this.refresh = refresh;
    this.toolbar = toolbar;
  }

  /**
   * Variant 2: header holds an EditText, badge an AppCompatButton and list a RecyclerView, inside
   * a MaterialCardView root.
   */
  public MainBinding(MaterialCardView rootView, HorizontalScrollView appBar,
      EditText header, AppCompatButton badge, TextView titleText, TextView labelText,
      ConstraintLayout image, TextView tabs, ImageView pager, LinearLayout progress,
      RecyclerView list, TextView shimmer, TextView secondaryList, ConstraintLayout panel,
      TextView refresh, TextView toolbar) {
    this.variant = 2;
    this.root = rootView;
    this.appBar = appBar;
    this.header = header;
    this.badge = badge;
    this.titleText = titleText;
    this.labelText = labelText;
    this.image = image;
    this.tabs = tabs;
    this.pager = pager;
    this.progress = progress;
    this.list = list;
    this.shimmer = shimmer;
    this.secondaryList = secondaryList;
    this.panel = panel;
    this.refresh = refresh;
    this.toolbar = toolbar;
  }

  /**
   * Variant 0: the only constructor with a TabLayout and a ViewPager2, and it puts
   * SimpleMenuBinding objects in both header and toolbar.
   */
  public MainBinding(CoordinatorLayout rootView, AppBarLayout appBar, SimpleMenuBinding header,
      ConstraintLayout image, ConstraintLayout panel, TextView titleText,
      NotificationBadge badge, TabLayout tabs, ViewPager2 pager, ProgressBar progress,
      TextView labelText, ShimmerFrameLayout shimmer, RecyclerView list,
      SwipeRefreshLayout refresh, SimpleMenuBinding toolbar, RecyclerView secondaryList) {
    this.variant = 0;
    this.root = rootView;
    this.appBar = appBar;
    this.header = header;
    this.image = image;
    this.panel = panel;
    this.titleText = titleText;
    this.badge = badge;
    this.tabs = tabs;
    this.pager = pager;
    this.progress = progress;
    this.labelText = labelText;
    this.shimmer = shimmer;
    this.list = list;
    this.refresh = refresh;
    this.toolbar = toolbar;
    this.secondaryList = secondaryList;
  }

  // The phone-number screen (variant 1) under the ids of its layout, fragment_phone_number.
  public Button getContinueBtn() { return (Button) appBar; }

  /**
   * Needs no cast, since titleText is typed TextView in every variant.
   */
  public TextView getCountryCodeTV() { return titleText; }

  /**
   * None of the getters checks variant; where the stored type differs the cast throws
   * ClassCastException, so getContinueBtn on variant 0 would try to cast an AppBarLayout to
   * Button.
   */
  public LinearLayout getCountryContentContainer() { return (LinearLayout) header; }

  public ImageView getCountryFlagImg() { return (ImageView) image; }

  /**
   * progress holds this EditText only in variant 1; in variant 0 it is a ProgressBar.
   */
  public EditText getPhoneNumberET() { return (EditText) progress; }

  public LinearLayout getResendViaSmsButton() { return (LinearLayout) list; }

  public LinearLayout getResendViaWhatsappButton() { return (LinearLayout) secondaryList; }

  /**
   * Inflates with attach set to false and, when asked, adds the view to parent by hand; this keeps
   * the returned view the layout's own root, because inflating with attach true would return the
   * parent instead. parent must be non-null when attachToParent is true, since addView is called
   * on it.
   */
  public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_phone_number, parent, false);
    if (attachToParent) parent.addView(view);
    // The cast assumes the layout's top element is a ScrollView; any other root type throws
    // ClassCastException here.
    ScrollView root = (ScrollView) view;
    // Arguments follow the variant 1 parameter order: the nulls fill labelText, panel, badge,
    // tabs, pager, shimmer and toolbar, and root is passed a second time for refresh, so both
    // fields hold the same ScrollView.
    return new MainBinding(root, (Button) need(root, R.id.continueBtn),
        (TextView) need(root, R.id.countryCodeTV), (LinearLayout) need(root, R.id.countryContentContainer),
        (ImageView) need(root, R.id.countryFlagImg), null, null, null, null, null,
        (EditText) need(root, R.id.phoneNumberET), null, (LinearLayout) need(root, R.id.resendViaSmsButton),
        (LinearLayout) need(root, R.id.resendViaWhatsappButton), root, null);
  }

  /**
   * Searches root's descendants through ViewBindings.findChildViewById and turns a missing view
   * into a NullPointerException carrying the full resource name from getResourceName, so a layout
   * lacking continueBtn, for example, fails inside inflate.
   */
  private static View need(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
