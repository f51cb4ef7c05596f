package app.listeners

import android.app.Dialog

class DialogHolder {
    internal var dialog: Dialog? = null

    companion object {
        var instance: DialogHolder? = null
    }

    /**
     * The reference is cleared only when the dialog was showing.
     */
    fun dismissDialog() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
                dialog = null
            }
        }
    }
}
