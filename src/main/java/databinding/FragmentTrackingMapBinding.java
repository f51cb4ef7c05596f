package databinding;

import android.widget.FrameLayout;

import com.google.android.gms.maps.MapView;

/** The views of the courier's map on the tracking screen (fragment_tracking_map). */
public final class FragmentTrackingMapBinding {
  public final FrameLayout root;
  public final MapView map;

  public FragmentTrackingMapBinding(FrameLayout root, MapView map) {
    this.root = root;
    this.map = map;
  }
}
