/*
 * Base bottom sheet that inflates a given layout, applies its cancelable flag and attaches a show
 * listener built from itself. Subclasses call observeProgress to bind a view model's progress to
 * the shared DialogHolder, and onStop dismisses that progress dialog and any shared alert dialog.
 */
package get.dukan.grocerydelivery.app.presentation.view.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.AlertDialogs
import app.listeners.DialogHolder
import app.presentation.session.BottomSheetShowListener

open class BaseDialogFragment(@LayoutRes val layoutId: Int,
                              protected val cancelable: Boolean = true,
                              val skipCollapsed: Boolean = false,
                              val fullScreen: Boolean = false) :
    BottomSheetDialogFragment() {


    lateinit var behavior: BottomSheetBehavior<FrameLayout>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        d.setOnShowListener(BottomSheetShowListener(this))
        return d
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With false, back presses and taps outside the sheet no longer dismiss it.
        isCancelable = cancelable
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * Does nothing while the fragment has no context, and creates the DialogHolder singleton on
     * first use. The model must be a BaseViewModel, or the cast throws ClassCastException.
     */
    protected fun observeProgress(model: IBaseViewModel) {
        context?.let { context ->
            if (DialogHolder.instance == null) {
                DialogHolder.instance = DialogHolder()
            }
            val holder = DialogHolder.instance!!
            holder.showProgress(this, (model as BaseViewModel<*>).progress, context)
        }
    }
    companion object{
        const val defaultFlag = 0
    }

    /**
     * The holder is created if absent only so that dismissDialog can be called on it.
     */
    override fun onStop() {
        super.onStop()
        if (DialogHolder.instance == null) {
            DialogHolder.instance = DialogHolder()
        }
        DialogHolder.instance!!.dismissDialog()
        // The shared alert is dismissed and cleared only while AlertDialogs.enable is true.
        if (AlertDialogs.enable) {
            AlertDialogs.alertDialog?.dismiss()
            AlertDialogs.alertDialog = null

        }
    }
}
