/*
 * Bundles a LinearLayout row with its label, value and extra text views and an integer kind tag.
 * The creator passes in all of them, and none can change after construction.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class PriceRowBinding{
  public final int kind;

  public final LinearLayout rootLayout;

  public final TextView labelTextView;

  public final TextView valueTextView;

  public final TextView extraTextView;

  public PriceRowBinding(LinearLayout rootLayout, TextView labelTextView, TextView valueTextView, TextView extraTextView, int kind) { this.kind = kind;

    this.rootLayout = rootLayout;

    this.labelTextView = labelTextView;

    this.valueTextView = valueTextView;

    this.extraTextView = extraTextView;

            }
}
