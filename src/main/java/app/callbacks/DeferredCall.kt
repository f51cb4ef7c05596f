/*
 * Packs a receiver and one argument with an integer tag into a Runnable, so that a call can be
 * posted or scheduled now and dispatched later. Each secondary constructor sets the tag from its
 * parameter types. run switches on that tag, casts both stored values back to the types that
 * constructor accepted, and makes the matching call. The tag and the casts must stay paired: a tag
 * given to objects of other types would throw ClassCastException in run, and a tag with no branch
 * makes run do nothing.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.i_2
import androidx.window.layout.WindowLayoutInfo
import com.appboy.Appboy
import com.appboy.events.IValueCallback
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.ktx.`DatabaseKt$snapshots$1$listener$1`
import get.dukan.grocerydelivery.app.presentation.view.storeDetails.simplemenu.SimpleMenuAdapter
import get.dukan.grocerydelivery.app.presentation.view.storeDetails.simplemenu.SimpleMenuFragment
import java.util.Random
import kotlin.math.max
import streams.SnapshotEmitter
import support.EventTracker
import support.ResourceReleaser
import tasks.ProfileInstallTask
import ui.ViewClickHandler

// A simple Runnable implementation wrapper that holds a type,
// an object, and a parameter, and a switch on type for running
// a different call depending on the type.
class DeferredCall : Runnable {
    /**
     * Selects the branch in run. Only the constructors set it, so it matches the runtime types of
     * objectToCall and argument.
     */
    val callType: Int
    val objectToCall: Any
    val argument: Any

    // Constructor for callType FONT_UPDATE_CALL
    constructor(instance: FragmentHelper.ItemHolder, arg_param: Typeface) {
        callType = FONT_UPDATE_CALL
        objectToCall = instance
        argument = arg_param
    }

    // Constructor for callType INIT_CALL
    constructor(instance: ProfileInstallerInitializer, arg_param: Context) {
        callType = INIT_CALL
        objectToCall = instance
        argument = arg_param
    }

    // Constructor for callType BRAZE_REFRESH_CALL_WITH_ACTIVITY
    constructor(instance: Appboy, arg_param: Activity) {
        // An argument statically typed Activity picks this overload over the Context one below,
        // since Kotlin resolves to the most specific parameter type.
        callType = BRAZE_REFRESH_CALL_WITH_ACTIVITY
        objectToCall = instance
        argument = arg_param
    }

    // Constructor for callType BRAZE_REFRESH_CALL_WITH_CONTEXT
    constructor(instance: Appboy, arg_param: Context) {
        callType = BRAZE_REFRESH_CALL_WITH_CONTEXT
        objectToCall = instance
        argument = arg_param
    }


    // Constructor for callType BRAZE_FOREGROUND
    constructor(instance: Appboy, arg_param: IValueCallback) {
        callType = BRAZE_FOREGROUND
        objectToCall = instance
        argument = arg_param
    }

    /**
     * The numeric tags from here on have no named constants, but they must stay distinct from
     * those in the companion object.
     */
    constructor(instance: i_2.b_2, arg_param: WindowLayoutInfo) {
        callType = 5
        objectToCall = instance
        argument = arg_param
    }

    /**
     * Tag 4: run executes the Runnable first and releases the ResourceReleaser afterwards.
     */
    constructor(instance: Runnable, arg_param: ResourceReleaser) {
        callType = 4
        objectToCall = instance
        argument = arg_param
    }

    constructor(instance: ViewClickHandler, arg_param: View) {
        callType = 9
        objectToCall = instance
        argument = arg_param
    }

    constructor(instance: SnapshotEmitter, arg_param: DataSnapshot) {
        callType = 10
        objectToCall = instance
        argument = arg_param
    }

    constructor(instance: SimpleMenuFragment, arg_param: String) {
        callType = 11
        objectToCall = instance
        argument = arg_param
    }

    // Implement the run method from the Runnable interface
    public override fun run() {
        // There is no else branch, so an unknown tag falls through and run returns without doing
        // anything.
        when (callType) {
            FONT_UPDATE_CALL -> {
                val holder = objectToCall as FragmentHelper.ItemHolder
                holder.applyTypeface(argument as Typeface)
            }

            INIT_CALL -> {
                val ctx = argument as Context
                // Both paths build a handler on the main looper; on API 28 and up it comes from
                // Handler.createAsync.
                val handler: Handler

                // Create a handler on the main (UI) thread
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = Handler.createAsync(Looper.getMainLooper())
                } else {
                    handler = Handler(Looper.getMainLooper())
                }

                // Post a delayed task to install the profile
                val random = Random()
                // max(1000, 1) is 1000, so nextInt yields 0 to 999 and the delay falls between
                // 5000 and 5999 ms. For example, a draw of 250 posts the task after 5250 ms.
                val delay = random.nextInt(max(1000, 1)) + 5000

                // The task runs later on the main looper, not on the thread that called run.
                // ProfileInstallTask receives the context and the constant 1.
                handler.postDelayed(
                    ProfileInstallTask(ctx, 1),
                    delay.toLong()
                )
            }

            BRAZE_REFRESH_CALL_WITH_ACTIVITY -> {
                val appboy = objectToCall as Appboy
                Appboy.L(appboy, argument as Activity)
            }

            BRAZE_REFRESH_CALL_WITH_CONTEXT -> {
                val appboy = objectToCall as Appboy
                Appboy.K(appboy, argument as Context)
            }

            BRAZE_FOREGROUND -> {
                val appboy = objectToCall as Appboy
                Appboy.m(appboy, argument as IValueCallback)
            }

            5 -> {
                val optionals =
                    objectToCall as i_2.b_2
                optionals.c.accept(argument as WindowLayoutInfo)
            }

            4 -> {
                val result = argument as ResourceReleaser
                try {
                    (objectToCall as Runnable).run()
                } finally {

                    // Kept in finally so the releaser is released even when the Runnable throws.
                    // The exception still propagates out of run after release.
                    result.release()
                }
            }

            3 -> {
                val repository = objectToCall as EventTracker
                val event = argument as String
                repository.backend.track(event, listOf())
            }

            9 -> {
                val handler = objectToCall as ViewClickHandler
                val view = argument as View

                ViewClickHandler.onClick(handler, view)
            }

            10 -> {

                val emitter = objectToCall as SnapshotEmitter
                val snapshot = argument as DataSnapshot
                `DatabaseKt$snapshots$1$listener$1`.a(emitter, snapshot)
            }

            11 -> {
                val fragment = objectToCall as SimpleMenuFragment
                // The argument holds the adapter position as text, so a non-numeric string makes
                // toInt throw NumberFormatException.
                val position = argument as String
                // click the card of the category at the given position
                val viewHolder =
                    (fragment.binding.categoryList as RecyclerView)
                        .findViewHolderForAdapterPosition(position.toInt())
                // findViewHolderForAdapterPosition returns null when that position has no laid-out
                // holder. That case, or a holder of another type, makes run return without
                // clicking.
                val cardView =
                    (viewHolder as? SimpleMenuAdapter.CategoryViewHolder ?: return).
                    binding.card

                // callOnClick invokes only the card's OnClickListener, without the accessibility
                // event that performClick would send.
                cardView.callOnClick()
            }

        }
    }

    // Constants defining the different call types
    companion object {
        /**
         * Named tags. The other branches use bare literals, so a new tag must avoid every value
         * already used in run.
         */
        private const val FONT_UPDATE_CALL = 0
        private const val INIT_CALL = 2
        private const val BRAZE_REFRESH_CALL_WITH_ACTIVITY = 8
        private const val BRAZE_REFRESH_CALL_WITH_CONTEXT = 7
        private const val BRAZE_FOREGROUND = 6
    }
}
