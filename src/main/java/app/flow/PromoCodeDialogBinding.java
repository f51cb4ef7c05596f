/*
 * Holds the map location screen's views as public final fields. The constructor only stores what
 * it is given, so whoever builds it must pass the right views in the right order. The toolbar
 * arrives as its own nested ToolbarBinding rather than as a raw view.
 */
package app.flow;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.binding.ToolbarBinding;

/** The views of fragment_map_location (MapFragment's binding). */
public final class PromoCodeDialogBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Button confirmLocationBtn;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RelativeLayout markerIconV;

  @NonNull
  public final RelativeLayout myLocation;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final AppCompatAutoCompleteTextView searchView;

  @NonNull
  public final ToolbarBinding toolbar;

  public PromoCodeDialogBinding(@NonNull CoordinatorLayout root, @NonNull Button confirmLocationBtn,
      @NonNull ConstraintLayout constraintLayout, @NonNull RelativeLayout markerIconV,
      @NonNull RelativeLayout myLocation, @NonNull ImageView search,
      @NonNull ProgressBar searchProgress, @NonNull AppCompatAutoCompleteTextView searchView,
      @NonNull ToolbarBinding toolbar) {
    this.root = root;
    this.confirmLocationBtn = confirmLocationBtn;
    this.constraintLayout = constraintLayout;
    this.markerIconV = markerIconV;
    this.myLocation = myLocation;
    this.search = search;
    this.searchProgress = searchProgress;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }
}
