/*
 * Pairs a RelativeLayout root with its AppCompatTextView and a caller-supplied kind tag.
 * getRootLayout returns the same root that was passed in.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class RelativeTextBinding{

  public final int kind;

  public final RelativeLayout rootLayout;

  public final AppCompatTextView textView;

  public RelativeTextBinding(RelativeLayout rootLayout, AppCompatTextView textView, int kind) { this.kind = kind;
    this.rootLayout = rootLayout;
    this.textView = textView;

   }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }
}
