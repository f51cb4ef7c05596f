/*
 * Groups a ConstraintLayout root with its icon image and label text, so callers reach them through
 * final fields. Nothing here inflates or finds views, so whoever builds the binding must pass in
 * each view.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IconLabelBinding{
  /**
   * Integer tag stored unchanged from the constructor argument.
   */
  public final int kind;

  public final ConstraintLayout rootLayout;

  public final ImageView iconImageView;

  public final TextView labelTextView;

  public IconLabelBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImageView,
      @NonNull TextView labelTextView, int kind) {
    this.kind = kind;
    this.rootLayout = rootLayout;
    this.iconImageView = iconImageView;
    this.labelTextView = labelTextView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }
}
