package layout;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The cart's toolbar: an AppBarLayout holding the back image and the title; or the address map
 * preview (fragment_manage_addresses_map): a FrameLayout holding the map and its marker. The fields of
 * the other kind are null.
 */
public final class FragmentManageAddressesMapBinding {
  public final AppBarLayout root;
  public final ImageView backImg;
  public final TextView toolbarTitle;
  public final FrameLayout mapRoot;
  public final MapView map;
  public final RelativeLayout markerIconV;

  public FragmentManageAddressesMapBinding(AppBarLayout root, ImageView backImg, TextView toolbarTitle) {
    this.root = root;
    this.backImg = backImg;
    this.toolbarTitle = toolbarTitle;
    this.mapRoot = null;
    this.map = null;
    this.markerIconV = null;
  }

  public FragmentManageAddressesMapBinding(FrameLayout mapRoot, MapView map, RelativeLayout markerIconV) {
    this.root = null;
    this.backImg = null;
    this.toolbarTitle = null;
    this.mapRoot = mapRoot;
    this.map = map;
    this.markerIconV = markerIconV;
  }

  public AppBarLayout getRoot() {
    return root;
  }
}
