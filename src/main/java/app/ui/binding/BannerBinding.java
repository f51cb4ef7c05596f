package app.ui.binding;

import android.view.View;

/** Binding of the banner that MainBinding's variant 3 holds in its panel slot; so far only its root view. */
public final class BannerBinding {
  public final View root;

  public BannerBinding(View root) {
    this.root = root;
  }

  public static BannerBinding bind(View root) {
    return new BannerBinding(root);
  }
}
