/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications and keeps the device's
 * push token registered. Each message is offered first to Braze, then to Freshchat, and only if
 * neither claims it does onMessageReceived read the data payload and build a deep-link
 * PendingIntent into MainActivity's main navigation graph. showNotification posts every
 * notification under an id taken from a counter in the companion object. When a new token arrives,
 * onNewToken stores it, passes it to Freshchat and, only on first launch, writes it to Realtime
 * Database and sends it to the backend through updateDeviceToken.
 */
package get.dukan.grocerydelivery.app.presentation.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import auth.api.AuthRepository
import com.braze.push.BrazeFirebaseMessagingService
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.data.dto.customer.auth.DeviceTokenDto
import get.dukan.grocerydelivery.app.presentation.view.chat.details.ChatDetailsFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger as AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import preferences.PreferenceStore
import session2.UserSession

/**
 * Dependencies are resolved lazily through Koin, so each is looked up the first time it is used,
 * not when the service is created.
 */
class DukanMessagingService : FirebaseMessagingService(), KoinComponent {
    private val preferenceStore by inject<PreferenceStore>()
    private val authRepository by inject<AuthRepository>()
    private val userSession by inject<UserSession>()

    companion object {
        // Shared by all instances of the service in the process and never reset, so each posted
        // notification gets a new id (0, then 1, 2, ...) and does not replace an earlier one.
        var notificationId = 0
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Braze is asked first, so a message that Braze claims is never passed to Freshchat or to
        // the custom handling below.
        val wasBrazeNotification =
            BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this@DukanMessagingService, remoteMessage)

        if (wasBrazeNotification) {
            AppLogger.log("")
        } else if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.handleFcmMessage(this, remoteMessage)
        } else {
            val data: MutableMap<String, String> = remoteMessage.data
            AppLogger.log(data.toString())
            // While the chat details screen is open, no notification is posted for these messages;
            // the data is only logged.
            if (!ChatDetailsFragment.isChatOpen) {
                // A user_id key marks a chat message; any payload without it is treated as an
                // entity notification routed by the "entity" key.
                if (data["user_id"] == null) {
                    val type = data["entity"]
                    val title = data["title"]
                    val message = data["message"]
                    // Stays false when entity is missing, or when an "order" or "store" payload
                    // has no entity_id; the fallback below then opens the home screen instead.
                    var isNotified = false
                    if (type != null) {
                        when (type) {
                            "order" -> {
                                // A missing entity_id leaves orderId null and skips this branch,
                                // while a non-numeric value makes toInt throw before any
                                // notification is posted.
                                val orderId = data["entity_id"]?.toInt()
                                if (orderId != null) {
                                    val bundle = Bundle()
                                    // The tracking destination receives the id as an Int under
                                    // "orderId".
                                    bundle.putInt("orderId", orderId)
                                    val pendingIntent: PendingIntent =
                                        NavDeepLinkBuilder(applicationContext)
                                            .setComponentName(MainActivity::class.java)
                                            .setGraph(R.navigation.nav_graph_main)
                                            .addDestination(R.id.trackingFragment)
                                            .setArguments(bundle)
                                            .createPendingIntent()
                                    showNotification(pendingIntent, title, message)
                                    isNotified = true
                                }
                            }
                            "store" -> {
                                val orderId = data["entity_id"]?.toInt()
                                if (orderId != null) {
                                    val bundle = Bundle()
                                    // The id is parsed to Int and then turned back into text, so
                                    // "42" stays "42" but "007" is passed as "7" under "storeId".
                                    bundle.putString("storeId", orderId.toString())
                                    val pendingIntent: PendingIntent =
                                        NavDeepLinkBuilder(applicationContext)
                                            .setComponentName(MainActivity::class.java)
                                            .setGraph(R.navigation.nav_graph_main)
                                            .addDestination(R.id.storeDetailsFragment)
                                            .setArguments(bundle)
                                            .createPendingIntent()
                                    showNotification(pendingIntent, title, message)
                                    isNotified = true
                                }

                            }
                            "wallet" -> {
                                val pendingIntent: PendingIntent =
                                    NavDeepLinkBuilder(applicationContext)
                                        .setComponentName(MainActivity::class.java)
                                        .setGraph(R.navigation.nav_graph_main)
                                        .addDestination(R.id.walletFragment)
                                        .createPendingIntent()
                                showNotification(pendingIntent, title, message)
                                isNotified = true
                            }
                            else -> {
                                val pendingIntent: PendingIntent =
                                    NavDeepLinkBuilder(applicationContext)
                                        .setComponentName(MainActivity::class.java)
                                        .setGraph(R.navigation.nav_graph_main)
                                        .addDestination(R.id.homeFragment)
                                        .createPendingIntent()
                                showNotification(pendingIntent, title, message)
                                isNotified = true
                            }
                        }
                    }
                    if (!isNotified) {
                        // Same home destination as the else case above, used when no
                        // entity-specific notification was posted.
                        val pendingIntent: PendingIntent =
                            NavDeepLinkBuilder(applicationContext)
                                .setComponentName(MainActivity::class.java)
                                .setGraph(R.navigation.nav_graph_main)
                                .addDestination(R.id.homeFragment)
                                .createPendingIntent()
                        showNotification(pendingIntent, title, message)
                    }
                } else {
                    val title = data["title"]
                    // Chat payloads carry their body under "desc", not under "message" as entity
                    // payloads do.
                    val desc = data["desc"]
                    val bundle = Bundle()
                    bundle.putBoolean(
                        "keyIsFromChatNotification",
                        true
                    )
                    bundle.putString(
                        "keyChatWithId",
                        data["user_id"]
                    )
                    bundle.putString(
                        "keyChatWithName",
                        title
                    )
                    bundle.putString(
                        "keyChatWithType",
                        data["chat_with_type"]
                    )
                    bundle.putString(
                        "keyChatWithImage",
                        data["user_img"]
                    )
                    bundle.putString(
                        "keyChatWithServicesName",
                        data["user_service_name"]
                    )
                    bundle.putString(
                        "keyChatWithFCMToken",
                        data["user_fcm_token"]
                    )
                    // The parcelled model is built from the same payload fields as the separate
                    // keys above, so the chat screen gets the contact both as single values and as
                    // one object.
                    bundle.putParcelable(
                        "chatModel",
                        ChatListDto(
                            data["user_id"].toString(),
                            title,
                            data["user_img"],
                            null,
                            null,
                            data["user_service_name"],
                            data["user_fcm_token"],
                            null,
                            data["chat_with_type"]
                        )
                    )
                    // An empty "contactToCall" is passed with every chat notification.
                    bundle.putString("contactToCall", "")
                    val pendingIntent: PendingIntent =
                        NavDeepLinkBuilder(applicationContext)
                            .setArguments(bundle)
                            .setComponentName(MainActivity::class.java)
                            .setGraph(R.navigation.nav_graph_main)
                            .addDestination(R.id.chatDetailsFragment)
                            .setArguments(bundle)
                            .createPendingIntent()
                    showNotification(pendingIntent, title, desc)
                }
            }
        }
    }


    /**
     * Builds and posts one high-priority, auto-cancelling notification that runs pendingIntent
     * when tapped; title and desc may be null and are passed to the builder unchanged.
     */
    private fun showNotification(
        pendingIntent: PendingIntent,
        title: String?,
        desc: String?
    ) {

        // The same channel id is used for building the notification and for creating the channel
        // below, so they must stay identical or posts on API 26+ go to a channel that does not
        // exist.
        val channelId = getString(R.string.default_notification_channel_id)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val mBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setTicker(title)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(desc))
            .setContentText(desc)
            .setTicker(desc)
            .setColor(resources.getColor(R.color.colorPrimary))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setVibrate(longArrayOf(200, 200))
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O; the channel is created again on every
        // post, and creating one that already exists with the same id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The post-increment uses the current counter value as this notification's id and then
        // advances it for the next one.
        notificationManager.notify(notificationId++, mBuilder.build())

    }

    /**
     * Called by Firebase whenever the registration token is created or rotated.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.log(token)
        // The token is saved locally under "fcm_token" every time, whether or not the server
        // update below runs.
        preferenceStore.putString("fcm_token", token)
        Freshchat.getInstance(this).setPushRegistrationToken(token)
        // The database and backend update run only when the session reports first launch;
        // otherwise the token is only stored and given to Freshchat.
        if (userSession.isFirstLaunch()) {
            GlobalScope.launch {
                // Reads the current user's id inside the coroutine and converts it to text for the
                // database key.
                val userId = userSession.getUser()?.id.toString()
                updateDeviceToken(token, userId, "android")
            }
        }
    }

    /**
     * Publishes the token in two places: the Realtime Database node keyed by the customer id, then
     * the backend through authRepository.
     */
    private suspend fun updateDeviceToken(
        fcmToken: String,
        userId: String,
        deviceType: String
    ) {
        // coroutineScope makes this function wait for the IO block to finish before the backend
        // call, though setValue there only starts the database write and is not awaited.
        coroutineScope {
            withContext(Dispatchers.IO) {
                val map = HashMap<String, String>()
                map["fcm_token"] = fcmToken
                val reference = FirebaseDatabase.getInstance().reference
                    .child("chat")
                    .child("fcm_token")
                    .child("customer_" + userId)
                reference.setValue(map)
            }
        }
        // Runs on the caller's dispatcher after the IO block returns, sending the token together
        // with the device type passed in, which is "android" from onNewToken.
        authRepository.updateDeviceToken(DeviceTokenDto(fcmToken, deviceType))
    }
}
