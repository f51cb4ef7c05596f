/*
 * Holds the widgets of three different layouts in one class. It stores no variant field, so which
 * constructor built an object can only be told from the runtime types of the stored views.
 * titleText, footerLayout, nameText and imageView are typed because all three constructors supply
 * the same widget type for them; the other fields are Object and hold different types per
 * constructor.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ReviewBinding {
  /**
   * A CardView, a MaterialCardView or a CoordinatorLayout, one per constructor. MaterialCardView
   * extends CardView, so an instanceof CardView test is true for the first two; test for
   * MaterialCardView first to tell them apart.
   */
  public final Object root;

  public final Object container;

  public final TextView titleText;

  public final LinearLayout footerLayout;

  public final TextView nameText;

  public final Object actionButton;

  public final Object firstInput;

  public final Object secondInput;

  public final Object iconView;

  /**
   * A TextView in the first two constructors and a MaterialRatingBar only in the third, so a
   * rating can be read from it only there.
   */
  public final Object ratingBar;

  public final ImageView imageView;

  public final Object secondRatingBar;

  /**
   * A TextView in the first two constructors and a nested ToolbarBinding in the third.
   */
  public final Object footerView;

  /**
   * CardView root: actionButton holds an AppCompatImageView and secondRatingBar a RelativeLayout.
   */
  public ReviewBinding(CardView rootView, CardView container, TextView titleText,
                       LinearLayout footerLayout, TextView nameText, AppCompatImageView actionButton,
                       TextView firstInput, LinearLayout secondInput, TextView iconView,
                       TextView ratingBar, ImageView imageView, RelativeLayout secondRatingBar,
                       TextView footerView) {
    this.root = rootView;
    this.container = container;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
    this.nameText = nameText;
    this.actionButton = actionButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.iconView = iconView;
    this.ratingBar = ratingBar;
    this.imageView = imageView;
    this.secondRatingBar = secondRatingBar;
    this.footerView = footerView;
  }

  /**
   * MaterialCardView root: container and firstInput are ConstraintLayouts, and every other Object
   * field apart from root is a TextView.
   */
  public ReviewBinding(MaterialCardView rootView, ConstraintLayout container, TextView titleText,
                       LinearLayout footerLayout, TextView nameText, TextView actionButton,
                       ConstraintLayout firstInput, TextView secondInput, TextView iconView,
                       ImageView imageView, TextView ratingBar, TextView secondRatingBar,
                       TextView footerView) {
    this.root = rootView;
    this.container = container;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
    this.nameText = nameText;
    this.actionButton = actionButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.iconView = iconView;
    this.imageView = imageView;
    this.ratingBar = ratingBar;
    this.secondRatingBar = secondRatingBar;
    this.footerView = footerView;
  }

  /**
   * CoordinatorLayout root: the only constructor with two EditTexts and two MaterialRatingBars,
   * and it puts AppCompatButtons in both container and actionButton.
   */
  public ReviewBinding(CoordinatorLayout rootView, AppCompatButton container,
                       EditText firstInput, ImageView imageView, TextView titleText,
                       MaterialRatingBar ratingBar, LinearLayout footerLayout,
                       EditText secondInput, ImageView iconView, TextView nameText,
                       MaterialRatingBar secondRatingBar, AppCompatButton actionButton,
                       ToolbarBinding footerView) {
    this.root = rootView;
    this.container = container;
    this.firstInput = firstInput;
    this.imageView = imageView;
    this.titleText = titleText;
    this.ratingBar = ratingBar;
    this.footerLayout = footerLayout;
    this.secondInput = secondInput;
    this.iconView = iconView;
    this.nameText = nameText;
    this.secondRatingBar = secondRatingBar;
    this.actionButton = actionButton;
    this.footerView = footerView;
  }
}
