package app.ui.binding;

import android.widget.TextView;

/**
 * Holds two text views and a caller-supplied kind tag, with no root container. getFirstTextView
 * returns the first view of the pair.
 */
public final class TwoTextBinding{

  public final int kind;

  public final TextView firstTextView;

  public final TextView secondTextView;

  public TwoTextBinding(TextView firstTextView, TextView secondTextView, int kind) { this.kind = kind;

    this.firstTextView = firstTextView;

    this.secondTextView = secondTextView;

            }

  public TextView getFirstTextView() {
    return firstTextView;
  }
}
