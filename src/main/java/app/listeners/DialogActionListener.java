/*
 * Dialog button listener whose action code picks the behaviour: 0 dismisses and then runs a
 * callback, 1 runs the callback and leaves the dialog open, and any other code sends the activity
 * to its store page.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import get.dukan.grocerydelivery.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActionListener implements DialogInterface.OnClickListener {
  public final Object target;
  public final int action;

  public DialogActionListener(Function0<Unit> onClick, int action) {
    this.target = onClick;
    this.action = action;
  }

  /**
   * Always uses code 2, so every click takes the store branch.
   */
  public DialogActionListener(Activity activity) {
    this.target = activity;
    this.action = 2;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (action) {
      case 0:
        Function0<Unit> onClick = (Function0<Unit>) target;
        dialog.dismiss();
        onClick.invoke();
        break;
      case 1:
        ((Function0<Unit>) target).invoke();
        break;
      default:
        // Opens the store page and closes the task.
        Activity activity = (Activity) target;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URL is the google_play_url format string filled with the package_name string.
        intent.setData(Uri.parse(activity.getString(R.string.google_play_url, activity.getString(R.string.package_name))));
        activity.startActivity(intent);
        activity.finishAndRemoveTask();
        break;
    }
  }
}
