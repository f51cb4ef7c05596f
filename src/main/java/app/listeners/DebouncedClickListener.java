/*
 * Runs a Kotlin action on click and drops later clicks until a deadline kept in the view's tag has
 * passed.
 */
package app.listeners;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DebouncedClickListener implements View.OnClickListener {
  public final View view;
  public final long debounceMillis;
  public final Function0<Unit> action;

  public DebouncedClickListener(View view, long debounceMillis, Function0<Unit> action) {
    this.view = view;
    this.debounceMillis = debounceMillis;
    this.action = action;
  }

  @Override
  public final void onClick(View v) {
    // The view's tag holds the time before which further clicks are ignored.
    Object lastClickTime = view.getTag();
    // With debounceMillis 500, a click at 1000 stores 1500, so a click at 1200 is dropped and one
    // at 1500 runs; the tag must be null or a Long or the cast throws.
    if (lastClickTime == null || (long) lastClickTime <= System.currentTimeMillis()) {
      view.setTag(System.currentTimeMillis() + debounceMillis);
      action.invoke();
    }
  }
}
