/*
 * Holds the onboarding screen's views as final fields that the constructor sets once. The class
 * neither inflates nor looks up views, so the caller finds each one, passes them in parameter
 * order, and gets the ConstraintLayout root back from getRoot.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import get.dukan.grocerydelivery.app.presentation.view.component.WriterTextView;

/**
 * Views of fragment_on_boarding: the messages around the animated list of services, the flag of
 * the language control and the start button.
 */
public final class OnBoardingBinding {

  public final ConstraintLayout root;

  public final WriterTextView animatedTV;

  public final LinearLayout changeLanguageLayout;

  public final ImageView dukanLogoImg;

  public final Button getStartedBtn;

  /**
   * A ConstraintLayout Guideline is never drawn and only positions other views. Changing its
   * percent or offset moves every view constrained to it.
   */
  public final Guideline guideline;

  public final ImageView icArabicFlag;

  public final LinearLayout midMessageContainer;

  public final TextView midMessageTV;

  public final TextView tailMessageTV;

  public final TextView topMessageTV;

  /**
   * Three TextViews, two ImageViews and two LinearLayouts share types, so swapping same-typed
   * neighbours compiles and binds the wrong view.
   */
  public OnBoardingBinding(ConstraintLayout root, WriterTextView animatedTV,
      LinearLayout changeLanguageLayout, ImageView dukanLogoImg, Button getStartedBtn,
      Guideline guideline, ImageView icArabicFlag, LinearLayout midMessageContainer,
      TextView midMessageTV, TextView tailMessageTV, TextView topMessageTV) {
    this.root = root;
    this.animatedTV = animatedTV;
    this.changeLanguageLayout = changeLanguageLayout;
    this.dukanLogoImg = dukanLogoImg;
    this.getStartedBtn = getStartedBtn;
    this.guideline = guideline;
    this.icArabicFlag = icArabicFlag;
    this.midMessageContainer = midMessageContainer;
    this.midMessageTV = midMessageTV;
    this.tailMessageTV = tailMessageTV;
    this.topMessageTV = topMessageTV;
  }

  public ConstraintLayout getRoot() {
    return root;
  }
}
