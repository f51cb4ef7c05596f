/*
 * Wraps one target object and one argument. Depending on which constructor built it, it serves as
 * one of several callbacks: a Guard.Section, a Continuation, a completion listener for an in-app
 * review request, a map-loaded callback or a token provider. The secondary constructors fix kind,
 * but only execute() reads it. Every other method casts target and argument to fixed types without
 * checking kind, so it only works on an instance built with matching values. Nothing changes after
 * construction.
 */
package app.flow

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Handler

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.database.connection.ConnectionTokenProvider
import com.google.firebase.database.core.Context
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.trackingMap.TrackingMapFragment

import h5.q_2

import transport.EventContext

import app.listeners.EmptyCallback

import logging.Logger2

import review.CategoryBinding

import sync.Guard

import tasks.CallbackExecutors
import tasks.CompletionListener
import tasks.ListenerEntry
import tasks.PendingResult
import tasks.ResultSource

import java.util.concurrent.ScheduledExecutorService

// One class serving several callback interfaces; kind tells which pair of target and argument it wraps.
class DelegatingCallback private constructor(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Guard.Section, q_2.b_2, ConnectionTokenProvider, Continuation<Any?, Any?>, CompletionListener,
    GoogleMap.OnMapLoadedCallback {

    /**
     * Kind 0: execute() asks the queue's event store whether the context has pending events and
     * returns that answer.
     */
    constructor(queue: EventQueue, context: EventContext) : this(0, queue, context)
    /**
     * Kind 1: execute() records the events in the queue's event store and returns null.
     */
    constructor(queue: EventQueue, events: Iterable<*>) : this(1, queue, events)
    /**
     * Kinds 3 to 6 are stored but never read. The method the caller invokes decides which
     * behaviour runs.
     */
    constructor(handler: ConfigFetchHandler, params: Map<*, *>) : this(4, handler, params)
    constructor(reviewManager: CategoryBinding, activity: Activity) : this(5, reviewManager, activity)
    constructor(fragment: TrackingMapFragment, update: CameraUpdate) : this(6, fragment, update)
    constructor(provider: TokenProvider, executor: ScheduledExecutorService) : this(3, provider, executor)

    /**
     * On success, starts PlayCoreDialogWrapperActivity with the review's confirmation intent and a
     * result receiver tied to a new ResultSource. It then attaches a no-op listener on the default
     * executor to that source's pending result. On failure, it opens the app's store page and logs
     * the exception.
     */
    override fun onComplete(result: PendingResult) {
        val reviewManager = target as CategoryBinding
        val activity = argument as Activity
        if (result.isSuccessful()) {
            val review = (result.getResult() as ReviewInfo)
            val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
            intent.putExtra("confirmation_intent", review.c())
            val source = ResultSource()
            intent.putExtra(
                "result_receiver",
                com.google.android.play.core.review.b_2(reviewManager.handler as Handler?, source)
            )
            activity.startActivity(intent)
            val pending = source.result
            val listener = EmptyCallback.INSTANCE
            val executor = CallbackExecutors.DEFAULT
            pending.listeners.add(ListenerEntry(executor, listener))
            pending.flushListeners()
        } else {
            // The review flow could not start: open the store page instead
            val pkgName = activity.packageName
            // The short store URL is tried first. If building or starting that intent throws, for
            // example ActivityNotFoundException, the full URL is used instead. The second attempt
            // is not wrapped in a try, so its exception propagates.
            try {
                val uri =
                    Uri.parse(String.format(activity.getString(R.string.google_play_short_url), pkgName))
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                val uri = Uri.parse(String.format(activity.getString(R.string.google_play_url), pkgName))
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            // Logging runs after the store page is opened, so the error is recorded even though
            // the user was redirected.
            val logger = Logger2.DEFAULT
            val message = result.getException()
            logger.logError(message)
        }
    }

    /**
     * A null id from store.t gives false without querying. Otherwise, the cursor from a query
     * limited to one row, together with Cursor::moveToNext, is handed to q_2.H, and that result is
     * returned.
     */
    override fun apply(obj: Any?): Any? {
        val store = target as q_2
        val context = argument as EventContext
        val db = obj as SQLiteDatabase
        val contextId = store.t(db, context)
        return if (contextId == null) {
            false
        } else {
            q_2.H(
                store.o().rawQuery(
                    "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                    arrayOf(contextId.toString())
                ), Cursor::moveToNext
            )
        }
    }

    /**
     * Only kind 0 is told apart. Every other kind takes the recording branch and casts argument to
     * Iterable.
     */
    override fun execute(): Any? {
        return when (kind) {
            0 -> {
                val queue = target as EventQueue
                val context = argument as EventContext
                queue.eventStore.hasPendingEvents(context)
            }

            else -> {
                val queue = target as EventQueue
                val events = argument as Iterable<*>
                queue.eventStore.recordEvents(events)
                null
            }
        }
    }

    /**
     * If the fragment has no googleMap yet, the safe call skips the animation and the camera
     * update is dropped.
     */
    override fun onMapLoaded() {
        val fragment = target as TrackingMapFragment
        val update = argument as CameraUpdate
        val map = fragment.googleMap
        map?.animateCamera(update)
    }

    /**
     * Passes the wrapped provider and executor, together with forceRefresh and the callback,
     * unchanged to Context.a.
     */
    override fun getToken(
        forceRefresh: Boolean,
        callback: ConnectionTokenProvider.GetTokenCallback
    ) {
        Context.a(target as TokenProvider, argument as ScheduledExecutorService, forceRefresh, callback)
    }

    /**
     * Passes the wrapped handler, the parameter map and the finished task to ConfigFetchHandler.e
     * and returns its result.
     */
    override fun then(task: Task<Any?>): Any? {
        return ConfigFetchHandler.e(target as ConfigFetchHandler, argument as Map<*, *>, task)
    }
}
