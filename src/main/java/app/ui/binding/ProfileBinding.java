/*
 * Holds the widgets of one screen as final public fields assigned once by the single constructor,
 * with no checks, so null arguments stay null. The hierarchy is reached through root, a scroll
 * container and two ConstraintLayouts, while viewState is a nested binding whose own fields reach
 * an included layout. Nothing here looks up views; the caller supplies each one.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import layout.FragmentManageAddressesMapBinding;

public final class ProfileBinding {
  /**
   * Set from rootView; all other fields take the argument of the same name.
   */
  public final CoordinatorLayout root;

  public final TextView titleText;

  public final Button actionButton;

  public final ConstraintLayout contentLayout;

  public final Button secondaryButton;

  public final Button userButton;

  public final LinearLayout infoLayout;

  public final ConstraintLayout headerLayout;

  public final TextView subtitleText;

  /**
   * itemList and historyList are two separate RecyclerViews from distinct arguments.
   */
  public final RecyclerView itemList;

  public final RecyclerView historyList;

  public final LinearLayout footerLayout;

  /**
   * LinearProgressIndicator from Material Components draws a horizontal progress bar; its progress
   * value is set by the code holding this binding.
   */
  public final LinearProgressIndicator levelIndicator;

  public final TextView priceText;

  public final TextView totalText;

  public final TextView noteText;

  /**
   * NestedScrollView scrolls a single child and takes part in nested scrolling with coordinating
   * parents.
   */
  public final NestedScrollView scrollContainer;

  /**
   * ShapeableImageView is a Material ImageView whose outline can be clipped to a shape, such as a
   * circle, through its shape appearance.
   */
  public final ShapeableImageView avatarImage;

  public final TextView statusText;

  /**
   * Holds a FragmentManageAddressesMapBinding, a nested binding; the widgets of that included
   * layout are reached through its fields.
   */
  public final FragmentManageAddressesMapBinding viewState;

  public final TextView footerText;

  public ProfileBinding(CoordinatorLayout rootView, TextView titleText, Button actionButton,
      ConstraintLayout contentLayout, TextView labelText, TextView captionText,
      Button secondaryButton, Button userButton, LottieAnimationView icon, ImageView iconImage,
      ConstraintLayout extraLayout, LinearLayout infoLayout, ConstraintLayout headerLayout,
      TextView subtitleText, RecyclerView itemList, RecyclerView historyList,
      LinearLayout footerLayout, LinearProgressIndicator levelIndicator, TextView priceText,
      TextView totalText, TextView noteText, NestedScrollView scrollContainer,
      ShapeableImageView avatarImage, CardView extraCard, TextView statusText,
      FragmentManageAddressesMapBinding viewState, TextView footerText) {
    this.root = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.secondaryButton = secondaryButton;
    this.userButton = userButton;
    this.infoLayout = infoLayout;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.itemList = itemList;
    this.historyList = historyList;
    this.footerLayout = footerLayout;
    this.levelIndicator = levelIndicator;
    this.priceText = priceText;
    this.totalText = totalText;
    this.noteText = noteText;
    this.scrollContainer = scrollContainer;
    this.avatarImage = avatarImage;
    this.statusText = statusText;
    this.viewState = viewState;
    this.footerText = footerText;
  }
}
