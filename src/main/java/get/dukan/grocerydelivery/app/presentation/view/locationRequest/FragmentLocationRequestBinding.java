/*
 * Bundles the views of the location-request screen into one object: its root, the allow and skip
 * buttons, an image, two texts and the toolbar's binding. Screens use the fields directly instead
 * of repeated lookups.
 */
package get.dukan.grocerydelivery.app.presentation.view.locationRequest;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.binding.ToolbarBinding;

/** The views of fragment_location_request. */
public final class FragmentLocationRequestBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Button allowAccessBtn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button skipBtn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ToolbarBinding toolbar;

  public FragmentLocationRequestBinding(@NonNull CoordinatorLayout root, @NonNull Button allowAccessBtn,
      @NonNull ImageView imageView, @NonNull Button skipBtn, @NonNull TextView textView,
      @NonNull TextView titleTextView, @NonNull ToolbarBinding toolbar) {
    this.root = root;
    this.allowAccessBtn = allowAccessBtn;
    this.imageView = imageView;
    this.skipBtn = skipBtn;
    this.textView = textView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }
}
