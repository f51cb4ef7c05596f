/*
 * Builds AlertDialogs for screens through many entry points. All of them except showConfirmation
 * pass into the private dialog builder with a cancel flag, an optional title, a message and an OK
 * action. None of them calls show: each returns the created dialog, and the caller must show it.
 * Every build overwrites alertDialog, so dismissDialog reaches only the most recent dialog, and an
 * earlier one still open is no longer tracked.
 */
package common

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Message dialogs. The flag (named by each caller: retryAble, isRecoverable, isCancelable, ...)
 * tells whether the dialog may be cancelled by back or an outside tap; when false, only its OK
 * button closes it. The action runs when OK is pressed. The last dialog made is kept in
 * [alertDialog] so screens can dismiss it when they stop.
 */
object AlertDialogs {

    /** While true, screens dismiss and clear [alertDialog] when they stop. */
    @JvmField
    var enable: Boolean = true

    /**
     * dialog and showConfirmation write this on every build, and dismissDialog clears it. Because
     * it is held statically, the last dialog and its context stay referenced until this field is
     * cleared or replaced.
     */
    @JvmField
    var alertDialog: AlertDialog? = null

    /**
     * Lets Java callers write AlertDialogs.getInstance(). It returns the object itself, so all
     * callers share one alertDialog and one enable flag.
     */
    @JvmStatic
    val instance: AlertDialogs get() = this

    private fun dialog(
        context: Context,
        cancelable: Boolean,
        title: String?,
        message: String?,
        action: (() -> Unit)?
    ): AlertDialog {
        // OK is always the positive button. The action runs from its click, and the framework's
        // default button handling then closes the dialog.
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> action?.invoke() }
        // A null title is skipped, leaving the builder without a title.
        if (title != null) builder.setTitle(title)
        val dialog = builder.create()
        // Outside taps follow the same flag as back, so with false the OK button is the only way
        // to close the dialog.
        dialog.setCanceledOnTouchOutside(cancelable)
        // The new dialog replaces the tracked one without dismissing it.
        alertDialog = dialog
        return dialog
    }

    /** Dismisses and forgets the last dialog. */
    @JvmStatic
    fun dismissDialog() {
        // Does nothing when no dialog is tracked. The field is cleared even if the dialog had
        // already closed.
        alertDialog?.dismiss()
        alertDialog = null
    }

    /**
     * The flag is networkErrorTypeFlow if given, else showNeutral, else cancelable. The message
     * falls back to descriptionString, and the action is the first non-null of the four callbacks.
     * Example: create(ctx, cancelable = false, showNeutral = true) gives a cancellable dialog,
     * because showNeutral is checked before cancelable.
     */
    fun create(
        context: Context,
        cancelable: Boolean = true,
        title: String? = null,
        message: String? = null,
        networkErrorTypeFlow: Boolean? = null,
        showNeutral: Boolean? = null,
        descriptionString: String? = null,
        onClickListener: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        onOkButton: (() -> Unit)? = null,
        action: (() -> Unit)? = null
    ): AlertDialog = dialog(
        context, networkErrorTypeFlow ?: showNeutral ?: cancelable, title, message ?: descriptionString,
        onClickListener ?: onDismiss ?: onOkButton ?: action
    )

    /**
     * canRetry, when given, overrides retryAble. onRetry wins over dismiss, which wins over
     * action, so only one of them is attached to OK.
     */
    fun createDialog(
        context: Context,
        retryAble: Boolean = true,
        title: String? = null,
        message: String? = null,
        canRetry: Boolean? = null,
        onRetry: (() -> Unit)? = null,
        dismiss: (() -> Unit)? = null,
        action: (() -> Unit)? = null
    ): AlertDialog = dialog(context, canRetry ?: retryAble, title, message, onRetry ?: dismiss ?: action)

    /**
     * isTryAgainRequired is used directly as the cancel flag, so false makes OK the only way to
     * close the dialog.
     */
    fun createErrorDialog(
        context: Context,
        isTryAgainRequired: Boolean = true,
        title: String? = null,
        message: String? = null,
        tryAgainAction: (() -> Unit)? = null,
        action: (() -> Unit)? = null
    ): AlertDialog = dialog(context, isTryAgainRequired, title, message, tryAgainAction ?: action)

    /**
     * Always cancellable, with an OK button that only closes the dialog.
     */
    fun createAlertDialog(context: Context, title: String? = null, message: String? = null): AlertDialog =
        dialog(context, true, title, message, null)

    /**
     * Builds the same dialog as createAlertDialog.
     */
    fun buildDialog(context: Context, title: String? = null, message: String? = null): AlertDialog =
        dialog(context, true, title, message, null)

    /**
     * showTitle is passed as the cancel flag. The title appears whenever title is non-null, and
     * message falls back to description.
     */
    fun build(
        context: Context,
        showTitle: Boolean = true,
        title: String? = null,
        message: String? = null,
        description: String? = null,
        errorCallback: (() -> Unit)? = null,
        action: (() -> Unit)? = null
    ): AlertDialog = dialog(context, showTitle, title, message ?: description, errorCallback ?: action)

    fun show(
        context: Context,
        cancelable: Boolean = true,
        title: String? = null,
        message: String? = null,
        okAction: (() -> Unit)? = null
    ): AlertDialog = dialog(context, cancelable, title, message, okAction)

    fun showAlert(
        context: Context,
        cancelable: Boolean = true,
        title: String? = null,
        message: String? = null,
        action: (() -> Unit)? = null
    ): AlertDialog = dialog(context, cancelable, title, message, action)

    fun showDialog(
        context: Context,
        cancelable: Boolean = true,
        title: String? = null,
        message: String? = null,
        action: (() -> Unit)? = null
    ): AlertDialog = dialog(context, cancelable, title, message, action)

    /**
     * isRetryable, when non-null, takes the place of isCancelable. message falls back to
     * descriptionText, and retry wins over action.
     */
    fun showAlertDialog(
        context: Context,
        isCancelable: Boolean = true,
        title: String? = null,
        message: String? = null,
        isRetryable: Boolean? = null,
        descriptionText: String? = null,
        retry: (() -> Unit)? = null,
        action: (() -> Unit)? = null
    ): AlertDialog = dialog(context, isRetryable ?: isCancelable, title, message ?: descriptionText, retry ?: action)

    fun showErrorDialog(
        context: Context,
        isRecoverable: Boolean = true,
        title: String? = null,
        message: String? = null,
        action: (() -> Unit)? = null
    ): AlertDialog = dialog(context, isRecoverable, title, message, action)

    /**
     * isFailure is the cancel flag, and onDismiss runs only on OK; it is not attached to the
     * dialog's dismiss event.
     */
    fun showError(
        context: Context,
        isFailure: Boolean = true,
        title: String? = null,
        message: String? = null,
        onDismiss: (() -> Unit)? = null
    ): AlertDialog = dialog(context, isFailure, title, message, onDismiss)

    fun showNegativeErrorMessage(
        context: Context,
        cancelable: Boolean = true,
        title: String? = null,
        message: String? = null,
        positiveAction: (() -> Unit)? = null
    ): AlertDialog = dialog(context, cancelable, title, message, positiveAction)

    fun createConfirmationDialog(
        context: Context,
        title: String? = null,
        message: String? = null,
        onConfirm: (() -> Unit)? = null
    ): AlertDialog = dialog(context, true, title, message, onConfirm)

    /** OK passes the dialog to [okAction]; Cancel only closes it. */
    fun showConfirmation(
        context: Context,
        title: String? = null,
        message: String? = null,
        okAction: (Dialog) -> Unit
    ): AlertDialog {
        // Built apart from dialog(): it is always cancellable by back, adds a Cancel button that
        // dismisses, and leaves outside-tap behaviour at the default.
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(true)
            .setNegativeButton(android.R.string.cancel) { d, _ -> d.dismiss() }
        if (title != null) builder.setTitle(title)
        val dialog = builder.create()
        // OK is added after create so that its listener can hand the built dialog to okAction;
        // while the builder is still configuring, the dialog does not exist yet.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ -> okAction(dialog) }
        alertDialog = dialog
        return dialog
    }
}
