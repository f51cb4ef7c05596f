package helpers

import android.app.Activity
import common.AlertDialogs

/** Shows an alert with the title and message; its button runs positiveAction. */
fun Activity.showAlert(title: String, message: String, positiveAction: () -> Unit) {
    AlertDialogs.showAlert(this, title = title, message = message, action = positiveAction)
}
