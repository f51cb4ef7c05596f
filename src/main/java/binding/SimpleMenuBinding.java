/*
 * Looks up the home toolbar's views once under a given root and keeps them as fields. The
 * constructor is private, so bind is the only way to get one. animationView is not looked up
 * separately: it holds the same view object as logoImageView, so playing or changing one changes
 * the other.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import get.dukan.grocerydelivery.app.R;

/**
 * The views of the home tab's toolbar (layout_home_toolbar): "deliver to" title and address,
 * the animated logo, the search icon. animationView is the logo, which plays on collapse.
 */
public final class SimpleMenuBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final ImageView addressDownArrowImageV;
  @NonNull
  public final LottieAnimationView logoImageView;
  @NonNull
  public final LottieAnimationView animationView;
  @NonNull
  public final ImageView searchImg;
  @NonNull
  public final View title;
  @NonNull
  public final TextView toolbarSubTitle;
  @NonNull
  public final TextView toolbarTitle;

  private SimpleMenuBinding(@NonNull View root) {
    this.rootView = root;
    this.addressDownArrowImageV = ViewBindings.findChildViewById(root, R.id.addressDownArrowImageV);
    this.logoImageView = ViewBindings.findChildViewById(root, R.id.logoImageView);
    // Must stay after the line above, because Java rejects reading a final field before it is
    // assigned.
    this.animationView = logoImageView;
    this.searchImg = ViewBindings.findChildViewById(root, R.id.searchImg);
    this.title = ViewBindings.findChildViewById(root, R.id.title);
    this.toolbarSubTitle = ViewBindings.findChildViewById(root, R.id.toolbarSubTitle);
    this.toolbarTitle = ViewBindings.findChildViewById(root, R.id.toolbarTitle);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Runs no checks of its own; each field is whatever findChildViewById returned under root.
   */
  @NonNull
  public static SimpleMenuBinding bind(@NonNull View root) {
    return new SimpleMenuBinding(root);
  }
}
