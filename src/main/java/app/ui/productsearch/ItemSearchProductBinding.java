/*
 * Holds the views of one search-result product card as typed final fields, so code that fills the
 * card reaches them without lookups. The constructor only stores what it is handed and finds
 * nothing itself, so whoever builds it must look up each view first and pass them in the declared
 * order.
 */
package app.ui.productsearch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

/**
 * Binding of item_search_product: MainBinding's CardView variant (4) with its fields typed. The
 * field names are MainBinding's; the comments give the view id each holds.
 */
public final class ItemSearchProductBinding {
  public final CardView root;
  public final FrameLayout appBar; // amountControlContainer
  public final TextView titleText; // amountTV
  public final ImageView header; // deleteMultiBtn
  public final ImageView image; // minusMultiBtn
  public final LinearLayout panel; // plusMinusController
  public final ImageView badge; // plusMultiBtn
  public final LinearLayout tabs; // plusSingleBtn
  public final LinearLayout pager; // productContentContainer
  public final ImageView progress; // productImg
  /**
   * Also a CardView, like root, so swapping the rootView and shimmer arguments compiles without
   * error.
   */
  public final CardView shimmer; // productImgContainer
  public final TextView labelText; // productPriceTV
  public final TextView list; // productTitleTV
  public final LinearLayout secondaryList; // selectOptionsContainer
  public final View refresh; // unavailableProductOverlay
  public final TextView toolbar; // unavailableProductTextView

  /**
   * Each argument goes to the field of the same name, except rootView, which becomes root. Many
   * parameters share a type (four ImageViews, four LinearLayouts, four TextViews), so two swapped
   * arguments of one type still compile but bind the wrong view.
   */
  public ItemSearchProductBinding(CardView rootView, FrameLayout appBar, TextView titleText,
      ImageView header, ImageView image, LinearLayout panel, ImageView badge, LinearLayout tabs,
      LinearLayout pager, ImageView progress, CardView shimmer, TextView labelText, TextView list,
      LinearLayout secondaryList, View refresh, TextView toolbar) {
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
}
