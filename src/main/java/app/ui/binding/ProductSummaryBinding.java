/*
 * Holds a ConstraintLayout root with an icon image, a title and a subtitle. The two constructors
 * take the same views in different orders and differ only in the kind they record. Placing the
 * ImageView third selects kind 0, and placing it last selects kind 1, so the argument order at the
 * call site decides the tag.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProductSummaryBinding{
  /**
   * Either 0 or 1, fixed by which constructor ran.
   */
  public final int kind;

  public final ConstraintLayout rootLayout;

  public final ImageView iconImageView;

  public final TextView subtitleTextView;

  public final TextView titleTextView;

  public ProductSummaryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView subtitleTextView, @NonNull ImageView iconImageView,
      @NonNull TextView titleTextView) {
    this.kind = 0;
    this.rootLayout = rootLayout;
    this.iconImageView = iconImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  public ProductSummaryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull ImageView iconImageView) {
    this.kind = 1;
    this.rootLayout = rootLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.iconImageView = iconImageView;
  }
}
