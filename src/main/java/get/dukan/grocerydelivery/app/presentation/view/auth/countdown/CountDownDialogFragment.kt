/*
 * Shows a dialog that counts down to one hour after the timestamp passed in its navigation
 * arguments. onCreateView inflates the layout and builds the binding by hand, failing with the
 * name of the first missing view. onViewCreated then wires the OK button to a back-click listener
 * and sets the countdown font. It then either starts the timer with the time left or dismisses at
 * once when the hour is over. onDismiss stops the timer through the same binding, so it depends on
 * onCreateView having assigned it.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth.countdown

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import binding.FragmentCountDownDialogBinding
import auth.countdown.CountDownCallback
import auth.countdown.CountDownDialogFragmentArgs
import androidx.core.content.res.ResourcesCompat
import get.dukan.grocerydelivery.app.R
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview
import listener.BackClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class CountDownDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView, and read in onViewCreated and onDismiss, which throw if they run
     * before that assignment.
     */
    lateinit var binding: FragmentCountDownDialogBinding
    private val navArgs: CountDownDialogFragmentArgs by navArgs()
    private val viewModel by viewModel<CountDownViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_count_down_dialog, container, false)
        // Tracks the view that is looked up, so a missing one can be reported by name.
        var id = R.id.descriptionTextView
        val descriptionTextView = ViewBindings.findChildViewById(view, R.id.descriptionTextView) as AppCompatTextView?
        if (descriptionTextView != null) {
            id = R.id.easyCountDownTextview
            val easyCountDownTextview = ViewBindings.findChildViewById(view, R.id.easyCountDownTextview) as EasyCountDownTextview?
            if (easyCountDownTextview != null) {
                id = R.id.okButton
                val okButton = ViewBindings.findChildViewById(view, R.id.okButton) as AppCompatButton?
                if (okButton != null) {
                    // The layout root must be a CardView, or this cast throws ClassCastException.
                    binding = FragmentCountDownDialogBinding(view as CardView, descriptionTextView, easyCountDownTextview, okButton)
                    return binding.root as CardView
                }
            }
        }
        // Reached when any lookup returned null, so id holds the ID of the first view that was
        // missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDismiss(dialog: DialogInterface) {
        val countDownView = binding.easyCountDownTextview as EasyCountDownTextview
        // Stop the running timer and drop its pending tick message.
        countDownView.stopTimer()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.okButton as AppCompatButton).setOnClickListener(BackClickListener(this))
        val font = ResourcesCompat.getFont(requireContext(), R.font.font_medium)
        (binding.easyCountDownTextview as EasyCountDownTextview).setTypeFace(font)
        // The countdown ends one hour after the timestamp, which is compared with
        // currentTimeMillis and so counts in epoch milliseconds.
        val resendTimeInMillis = navArgs.timestamp + HOUR
        val currentTimeInMillis = System.currentTimeMillis()
        // The timer runs only while less than an hour has passed. At exactly one hour or later,
        // the dialog closes instead.
        if (with(viewModel) { currentTimeInMillis - navArgs.timestamp < HOUR }){
           with(resendTimeInMillis - currentTimeInMillis) {
               // For example, if 20 minutes have passed, 2,400,000 ms are left, which gives 0
               // hours, 40 minutes and 0 seconds.
               val hours: Long = this / HOUR % 24
               val minutes: Long = this / MINUTE % 60
               val seconds: Long = this / SECOND % 60
               with(binding.easyCountDownTextview as EasyCountDownTextview) {
                   setTime(DEFAULT_VALUE, hours.toInt(), minutes.toInt() , seconds.toInt())
                   startTimer()
                   setOnTick(CountDownCallback(this@CountDownDialogFragment))
               }
           }
        }else {
            // Nothing is left to count, so the dialog closes right away without starting the
            // timer.
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Length in milliseconds of an hour, a minute and a second, used to split the time left
         * into timer fields.
         */
        private const val HOUR = 3600000L
        private const val MINUTE = 60000L
        private const val SECOND = 1000L
    }
}
