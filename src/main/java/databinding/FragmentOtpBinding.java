/*
 * Binds the one-time-code screen. inflate builds the layout, and bind looks up each of its ten
 * child views, wrapping the toolbar in its own ToolbarBinding. Every lookup goes through need, so
 * a layout missing any of these ids fails at once with the id's resource name instead of leaving a
 * null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.mukesh.OtpView;

import app.ui.binding.ToolbarBinding;
import get.dukan.grocerydelivery.app.R;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

/** Binding of fragment_otp, the one-time-code screen. */
public final class FragmentOtpBinding {
  public final LinearLayout root;
  public final EasyCountDownTextview easyCountDownTextview;
  public final Button nextBtn;
  public final OtpView otpView;
  public final LinearLayout requestCodeInContainer;
  public final LinearLayout resendOtpContainer;
  public final TextView resendOtpTV;
  public final Button resendViaSmsButton;
  public final Button resendViaWhatsappButton;
  public final TextView titleTV;
  public final ToolbarBinding toolbar;

  public FragmentOtpBinding(LinearLayout root, EasyCountDownTextview easyCountDownTextview,
      Button nextBtn, OtpView otpView, LinearLayout requestCodeInContainer,
      LinearLayout resendOtpContainer, TextView resendOtpTV, Button resendViaSmsButton,
      Button resendViaWhatsappButton, TextView titleTV, ToolbarBinding toolbar) {
    this.root = root;
    this.easyCountDownTextview = easyCountDownTextview;
    this.nextBtn = nextBtn;
    this.otpView = otpView;
    this.requestCodeInContainer = requestCodeInContainer;
    this.resendOtpContainer = resendOtpContainer;
    this.resendOtpTV = resendOtpTV;
    this.resendViaSmsButton = resendViaSmsButton;
    this.resendViaWhatsappButton = resendViaWhatsappButton;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
  }

  /**
   * Inflates without attaching, so the root's layout params are still built for parent. It then
   * adds the view itself only when asked, and in that case parent must be non-null.
   */
  public static FragmentOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_otp, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  /**
   * The root is cast to LinearLayout and each child to its field's type, so a view of another type
   * in the layout throws ClassCastException here. The view found under the toolbar id is handed to
   * ToolbarBinding.bind.
   */
  public static FragmentOtpBinding bind(View root) {
    return new FragmentOtpBinding((LinearLayout) root,
        (EasyCountDownTextview) need(root, R.id.easyCountDownTextview), (Button) need(root, R.id.nextBtn),
        (OtpView) need(root, R.id.otpView), (LinearLayout) need(root, R.id.requestCodeInContainer),
        (LinearLayout) need(root, R.id.resendOtpContainer), (TextView) need(root, R.id.resendOtpTV),
        (Button) need(root, R.id.resendViaSmsButton), (Button) need(root, R.id.resendViaWhatsappButton),
        (TextView) need(root, R.id.titleTV), ToolbarBinding.bind(need(root, R.id.toolbar)));
  }

  /**
   * findChildViewById searches only under root. getResourceName turns the int id into its
   * package:id/name form for the message, so a missing next button is reported as ...:id/nextBtn.
   */
  private static View need(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
