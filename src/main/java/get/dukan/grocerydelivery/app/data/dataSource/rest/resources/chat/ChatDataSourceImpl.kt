package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.chat

import app.network.ServerSettings
import chat.remote.ChatApi
import chat.remote.FcmApi
import chat.remote.SignInCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonObject
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.data.dto.chat.ChatMsgDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The chat over the Realtime Database, signed in with the backend's Firebase token. The customer is
 * "customer_<id>" there, the signed-in user's uid. Under chat/: messages/<chat id>/<push key> holds
 * a conversation's messages, the chat id being "<customer>_<partner id>"; chat_list/<user>/<partner>
 * each side's conversations; fcm_token/<user> each user's FCM token, to which a sent message is
 * also pushed through fcmApi.
 *
 * ChatApi's member names don't say what the callers use them for; each one's comment does.
 */
class ChatDataSourceImpl(
    private val database: FirebaseDatabase,
    private val fcmApi: FcmApi
) : ChatApi {

    private val auth = FirebaseAuth.getInstance()
    private val notifications = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val chat: DatabaseReference
        get() = database.reference.child("chat")

    /** The id of the signed-in customer's conversation with the partner whose id is [partnerId]. */
    override fun uploadChatImage(partnerId: String): Flow<Result<String>> = flow {
        val uid = auth.currentUser?.uid
        emit(if (uid == null) Result.failure(IllegalStateException("Not signed in to the chat")) else Result.success("${uid}_$partnerId"))
    }

    /** Signs in with the Firebase custom token [token]; an existing sign-in is kept. */
    override fun deleteChat(token: String): Flow<Result<Any>> = callbackFlow {
        if (auth.currentUser != null) {
            trySend(Result.success(Unit))
            close()
        } else {
            auth.signInWithCustomToken(token).addOnCompleteListener(SignInCompleteListener(this, 2))
        }
        awaitClose { }
    }

    /** The customer's conversations, again on every change. */
    override fun getChatList(userId: String): Flow<Result<List<ChatListDto>>> =
        watch(chat.child("chat_list").child(customer(userId))) { snapshot ->
            snapshot.children.mapNotNull { it.getValue(ChatListDto::class.java) }
        }

    /** The newest message of the customer's conversation with the partner, again on every change. */
    override fun sendChatMessage(userId: String, partnerId: String): Flow<Result<ChatMsgDto>> =
        watch(messagesOf(userId, partnerId)) { snapshot ->
            snapshot.children.lastOrNull()?.getValue(ChatMsgDto::class.java)
        }

    /** Stores the customer's FCM token, where chat partners find it. */
    override suspend fun markChatRead(userId: String, fcmToken: String) {
        chat.child("fcm_token").child(customer(userId)).setValue(mapOf("fcm_token" to fcmToken))
    }

    /** All messages of the customer's conversation with the partner, again on every change. */
    override fun getChatMessages(userId: String, partnerId: String): Flow<Result<List<ChatMsgDto>>> =
        watch(messagesOf(userId, partnerId)) { snapshot ->
            snapshot.children.mapNotNull { it.getValue(ChatMsgDto::class.java) }
        }

    /** Signs out of the chat, so that the next sign-in takes a fresh token. */
    override fun getChatStatus(): Flow<Result<Any>> = flow {
        auth.signOut()
        emit(Result.success(Unit))
    }

    /**
     * Sends a message: adds it to the conversation, updates both sides' conversation lists, and
     * pushes it to the partner's device where the partner has an FCM token.
     */
    override fun createSupportTicket(
        userId: String,
        senderName: String,
        message: String,
        receiverId: String,
        receiverName: String,
        receiverType: String,
        receiverPic: String,
        receiverServicesName: String,
        senderPic: String,
        senderType: String,
        chatId: String,
        sessionId: String,
    ) {
        val senderId = customer(userId)
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date())
        chat.child("messages").child(chatId).push().setValue(ChatMsgDto(senderId, message, date))
        chat.child("chat_list").child(senderId).child(receiverId).setValue(
            ChatListDto(receiverId, receiverName, receiverPic, message, date, receiverServicesName, null, date, receiverType)
        )
        chat.child("chat_list").child(receiverId).child(senderId).setValue(
            ChatListDto(senderId, senderName, senderPic.ifEmpty { null }, message, date, null, null, date, senderType)
        )
        chat.child("fcm_token").child(receiverId).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val partnerToken = snapshot.child("fcm_token").getValue(String::class.java) ?: return
                val data = JsonObject().apply {
                    addProperty("user_id", senderId)
                    addProperty("title", senderName)
                    addProperty("desc", message)
                    addProperty("chat_with_type", senderType)
                    addProperty("user_img", senderPic)
                }
                val body = JsonObject().apply {
                    addProperty("to", partnerToken)
                    add("data", data)
                }
                notifications.launch {
                    runCatching {
                        fcmApi.sendNotification(
                            ServerSettings.backendUrl + "fcm/send",
                            body.toString().toRequestBody("application/json".toMediaType())
                        )
                    }.onFailure { Logger.log("Chat notification not sent: $it") }
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Logger.log("Chat partner's FCM token not read: ${error.message}")
            }
        })
    }

    private fun customer(userId: String) = "customer_$userId"

    private fun messagesOf(userId: String, partnerId: String) =
        chat.child("messages").child("${customer(userId)}_$partnerId")

    /** Emits [read] of the value at [reference] now and on every change; nothing where [read] gives null. */
    private fun <T : Any> watch(reference: DatabaseReference, read: (DataSnapshot) -> T?): Flow<Result<T>> =
        callbackFlow {
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    read(snapshot)?.let { trySend(Result.success(it)) }
                }

                override fun onCancelled(error: DatabaseError) {
                    trySend(Result.failure(error.toException()))
                }
            }
            reference.addValueEventListener(listener)
            awaitClose { reference.removeEventListener(listener) }
        }
}
