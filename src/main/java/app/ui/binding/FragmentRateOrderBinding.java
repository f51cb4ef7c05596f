/*
 * Holds the rating screen's views as public final fields that the constructor sets once. The class
 * neither inflates nor looks up views, so the fragment finds each one, passes them in parameter
 * order, and reads root for the top-level layout.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** The views of fragment_rate_order (RateOrderFragment's binding). */
public final class FragmentRateOrderBinding {
  public final CoordinatorLayout root;
  public final AppCompatButton cancelBtn;
  public final EditText driverFeedbackET;
  public final ImageView driverImg;
  public final TextView driverNameTV;
  public final MaterialRatingBar driverRateBar;
  public final LinearLayout driverRatingContainer;
  public final EditText storeFeedbackET;
  public final ImageView storeImg;
  public final TextView storeNameTV;
  public final MaterialRatingBar storeRateBar;
  public final AppCompatButton submitBtn;
  /**
   * Nested binding for the included toolbar; its views are reached through this object.
   */
  public final ToolbarBinding toolbar;

  /**
   * Driver and store views come in same-typed pairs: buttons, feedback fields, images, names and
   * rating bars. Swapping a driver argument with its store counterpart compiles and silently wires
   * the wrong view.
   */
  public FragmentRateOrderBinding(CoordinatorLayout root, AppCompatButton cancelBtn, EditText driverFeedbackET,
      ImageView driverImg, TextView driverNameTV, MaterialRatingBar driverRateBar, LinearLayout driverRatingContainer,
      EditText storeFeedbackET, ImageView storeImg, TextView storeNameTV, MaterialRatingBar storeRateBar,
      AppCompatButton submitBtn, ToolbarBinding toolbar) {
    this.root = root;
    this.cancelBtn = cancelBtn;
    this.driverFeedbackET = driverFeedbackET;
    this.driverImg = driverImg;
    this.driverNameTV = driverNameTV;
    this.driverRateBar = driverRateBar;
    this.driverRatingContainer = driverRatingContainer;
    this.storeFeedbackET = storeFeedbackET;
    this.storeImg = storeImg;
    this.storeNameTV = storeNameTV;
    this.storeRateBar = storeRateBar;
    this.submitBtn = submitBtn;
    this.toolbar = toolbar;
  }
}
