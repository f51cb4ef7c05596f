package layout;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

/** The cart's toolbar: an AppBarLayout holding the back image and the title. */
public final class FragmentManageAddressesMapBinding {
  public final AppBarLayout root;
  public final ImageView backImg;
  public final TextView toolbarTitle;

  public FragmentManageAddressesMapBinding(AppBarLayout root, ImageView backImg, TextView toolbarTitle) {
    this.root = root;
    this.backImg = backImg;
    this.toolbarTitle = toolbarTitle;
  }

  public AppBarLayout getRoot() {
    return root;
  }
}
