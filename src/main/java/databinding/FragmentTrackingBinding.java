/*
 * Binds the order tracking layout in one pass. inflate creates the tree and the private
 * constructor finds each required view. The views under the refresh and panel ids are wrapped in
 * the nested Toolbar and Panel classes, which look their ids up only beneath their own root. The
 * shared find throws a NullPointerException naming the first id it cannot find, so a layout
 * missing any listed view fails at inflate rather than later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import get.dukan.grocerydelivery.app.R;

/**
 * The views of the order tracking screen (fragment_tracking): the status with its three steps,
 * the map while the courier is on the way ({@link #toolbar}), the toolbar ({@link #refresh}) and
 * the panel with the store or courier card and the order summary.
 */
public final class FragmentTrackingBinding {
  /**
   * The inflated root itself, cast from View; a layout whose root is not a CoordinatorLayout
   * throws ClassCastException in the constructor.
   */
  public final CoordinatorLayout root;
  public final LinearLayout appBar;
  public final LinearLayout header;
  public final LottieAnimationView image;
  public final TextView titleText;
  public final Panel panel;
  public final LinearLayout badge;
  public final TextView labelText;
  public final TextView tabs;
  public final LottieAnimationView pager;
  public final LottieAnimationView progress;
  public final TextView shimmer;
  public final LottieAnimationView list;
  public final TextView secondaryList;
  /**
   * Despite its name, this is the nested Toolbar binding built from the view with id refresh,
   * while toolbar below is a plain LinearLayout.
   */
  public final Toolbar refresh;
  public final LinearLayout toolbar;

  /**
   * Lookups run in field order and stop at the first missing id, so the exception names the
   * earliest absent view of this list.
   */
  private FragmentTrackingBinding(View root) {
    this.root = (CoordinatorLayout) root;
    this.appBar = find(root, R.id.appBar);
    this.header = find(root, R.id.header);
    this.image = find(root, R.id.image);
    this.titleText = find(root, R.id.titleText);
    // Panel's lookups start from this view, so an id that exists elsewhere on the screen but not
    // under the panel still fails.
    this.panel = new Panel(find(root, R.id.panel));
    this.badge = find(root, R.id.badge);
    this.labelText = find(root, R.id.labelText);
    this.tabs = find(root, R.id.tabs);
    this.pager = find(root, R.id.pager);
    this.progress = find(root, R.id.progress);
    this.shimmer = find(root, R.id.shimmer);
    this.list = find(root, R.id.list);
    this.secondaryList = find(root, R.id.secondaryList);
    this.refresh = new Toolbar(find(root, R.id.refresh));
    this.toolbar = find(root, R.id.toolbar);
  }

  public static FragmentTrackingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false since true would return parent instead of the new root. addView
    // attaches the view afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentTrackingBinding(root);
  }

  /** The toolbar: back icon, title and the action on the right. */
  public static final class Toolbar {
    public final View root;
    public final ImageView iconImageView;
    public final LinearLayout actionLayout;
    public final TextView titleTextView;

    /**
     * Package-private; the outer constructor builds it from the view with id refresh.
     */
    Toolbar(View root) {
      this.root = root;
      this.iconImageView = find(root, R.id.iconImageView);
      this.actionLayout = find(root, R.id.actionLayout);
      this.titleTextView = find(root, R.id.titleTextView);
    }
  }

  /** The store or courier card, the order's times, items, addresses, prices and the cancel button. */
  public static final class Panel {
    public final View root;
    public final ImageView driverImg;
    public final TextView nameTV;
    public final TextView descriptionTV;
    public final RatingBar ratingBar;
    public final ImageView callImg;
    public final ImageView messageImg;
    public final LinearLayout deliveryModeInfo;
    public final TextView deliveryModeLabel;
    public final TextView orderIdTV;
    public final TextView orderTimeTV;
    public final ImageView storeImg;
    public final TextView storeNameTV;
    public final TextView itemCountTV;
    public final TextView orderTotalTV;
    public final RecyclerView itemsRecycler;
    public final LinearLayout additionalInstructionsContainer;
    public final TextView additionalInstructionsTextView;
    public final TextView addressFromName;
    public final TextView addressFromDescription;
    public final TextView addressToName;
    public final TextView addressToDescription;
    public final RecyclerView summaryRecycler;
    public final TextView simplifiedTaxInvoiceTextView;
    public final Button cancelOrderBtn;

    /**
     * Package-private and built only from the view with id panel, so each id below is searched for
     * beneath that view.
     */
    Panel(View root) {
      this.root = root;
      this.driverImg = find(root, R.id.driverImg);
      this.nameTV = find(root, R.id.nameTV);
      this.descriptionTV = find(root, R.id.descriptionTV);
      this.ratingBar = find(root, R.id.ratingBar);
      this.callImg = find(root, R.id.callImg);
      this.messageImg = find(root, R.id.messageImg);
      this.deliveryModeInfo = find(root, R.id.deliveryModeInfo);
      this.deliveryModeLabel = find(root, R.id.deliveryModeLabel);
      this.orderIdTV = find(root, R.id.orderIdTV);
      this.orderTimeTV = find(root, R.id.orderTimeTV);
      this.storeImg = find(root, R.id.storeImg);
      this.storeNameTV = find(root, R.id.storeNameTV);
      this.itemCountTV = find(root, R.id.itemCountTV);
      this.orderTotalTV = find(root, R.id.orderTotalTV);
      this.itemsRecycler = find(root, R.id.itemsRecycler);
      this.additionalInstructionsContainer = find(root, R.id.additionalInstructionsContainer);
      this.additionalInstructionsTextView = find(root, R.id.additionalInstructionsTextView);
      this.addressFromName = find(root, R.id.addressFromName);
      this.addressFromDescription = find(root, R.id.addressFromDescription);
      this.addressToName = find(root, R.id.addressToName);
      this.addressToDescription = find(root, R.id.addressToDescription);
      this.summaryRecycler = find(root, R.id.summaryRecycler);
      this.simplifiedTaxInvoiceTextView = find(root, R.id.simplifiedTaxInvoiceTextView);
      this.cancelOrderBtn = find(root, R.id.cancelOrderBtn);
    }
  }

  /**
   * Generic, so each field's assignment fixes T; a view found under the id but of another type
   * fails with ClassCastException at that assignment, not inside find.
   */
  static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName turns the numeric id into its resource name for the message.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
