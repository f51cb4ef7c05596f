/*
 * Base fragment that binds a view model's progress to the shared DialogHolder dialog. While
 * attached, it listens on APP_NOT_SUPPORTED_CHANNEL and shows an update dialog for each message.
 * On stop it dismisses the shared progress and alert dialogs.
 */
package get.dukan.grocerydelivery.app.presentation.view.base

import analytics.AnalyticsTracker
import android.content.Context
import androidx.fragment.app.Fragment
import common.AlertDialogs
import app.listeners.DialogHelper
import app.listeners.DialogHolder
import com.mindorks.nybus.annotation.Subscribe

open class BaseFragment: Fragment() {

    protected fun observeProgress(model: IBaseViewModel) {

        context?.let { context ->
            if (DialogHolder.instance == null) {
                DialogHolder.instance = DialogHolder()
            }
            val holder = DialogHolder.instance!!
            holder.showProgress(this, (model as BaseViewModel<*>).progress, context)
        }

    }

    protected var subscribed = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the unsubscribe in onDetach. BaseViewModel publishes NotSupportedException
        // messages on this channel, and they arrive in onNotSupportedEvent.
        AnalyticsTracker.getInstance().subscribe(this, "APP_NOT_SUPPORTED_CHANNEL")
    }


    override fun onDetach() {
        AnalyticsTracker.getInstance().unsubscribe( this, "APP_NOT_SUPPORTED_CHANNEL" )
        super.onDetach()
    }

    @Subscribe(channelId = "APP_NOT_SUPPORTED_CHANNEL")
    fun onNotSupportedEvent(model: String)
    {
        // requireActivity throws if an event arrives while the fragment has no activity.
        DialogHelper.showUpdateDialog(requireActivity(), model)
    }

    override fun onStop() {
        super.onStop()
        if (DialogHolder.instance == null) {
            DialogHolder.instance = DialogHolder()
        }
        DialogHolder.instance!!.dismissDialog()
        if (AlertDialogs.enable) {
            AlertDialogs.alertDialog?.dismiss()
            AlertDialogs.alertDialog = null

        }
    }
}
