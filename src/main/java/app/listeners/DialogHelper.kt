/*
 * Builds and shows AlertDialogs from an Activity. The OK and confirm dialogs share currentDialog:
 * each dismisses whatever is stored there before creating and storing its own, so at most one of
 * them stays open through this helper. The update dialog is never stored there and cannot be
 * dismissed by back press or an outside touch.
 */
package app.listeners

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import get.dukan.grocerydelivery.app.R

object DialogHelper {

    @JvmField
    var currentDialog: AlertDialog? = null

    fun showOkDialog(
        activity: Activity,
        title: String,
        message: String,
        cancelable: Boolean = true,
        function: (() -> Unit)? = {}
    ) {
        currentDialog?.dismiss()
        val builder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialog))
        builder.setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(R.string.ok, DialogActionListener(function, 1))
        currentDialog = builder.create()
        currentDialog?.setCanceledOnTouchOutside(cancelable)
        currentDialog?.show()
    }

    fun showUpdateDialog(
        activity: Activity,
        message: String
    ) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.a_new_version_of_the_app_title))
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(activity.getString(R.string.update), DialogActionListener(activity))
        builder.create().apply {
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun showConfirmDialog(
        activity: Activity,
        title: String,
        message: String,
        okText: String? = null,
        cancelText: String?,
        function: (() -> Unit)?
    ) {
        currentDialog?.dismiss()
        val builder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialog))
        builder
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(okText ?: activity.getString(R.string.ok), DialogActionListener(function, 0))
            .setNegativeButton(cancelText ?: activity.getString(R.string.cancel), DismissClickListener.instance)
        currentDialog = builder.create()
        currentDialog?.setCanceledOnTouchOutside(true)
        currentDialog?.show()
    }
}
