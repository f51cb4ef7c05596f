/*
 * Pairs the splash screen's root layout with its Lottie animation view. The constructor stores
 * both as given, and getRoot returns the layout root.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of activity_splash: the root layout and its animation view.
 */
public final class CategoryBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView animationView;

  public CategoryBinding(@NonNull ConstraintLayout root, @NonNull LottieAnimationView animationView) {
    this.root = root;
    this.animationView = animationView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
