package app.listeners

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import get.dukan.grocerydelivery.app.presentation.util.ShowProgressAction
import get.dukan.grocerydelivery.app.presentation.view.base.IBaseViewModel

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

    /**
     * Shows the loading dialog while [progress] is not IDLE, for as long as the fragment's view
     * (or the fragment, before it has a view) lives.
     */
    fun showProgress(fragment: Fragment, progress: LiveData<IBaseViewModel.Progress>, context: Context) {
        val owner = if (fragment.view != null) fragment.viewLifecycleOwner else fragment
        val action = ShowProgressAction(this, context)
        progress.observe(owner) { action(it) }
    }
}
