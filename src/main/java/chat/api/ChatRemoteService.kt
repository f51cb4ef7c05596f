/*
 * Declares the remote chat calls: listing a user's chats, resolving or creating a chat for an
 * order, fetching messages from a given message id, sending, marking read, clearing chats and
 * submitting feedback. Every call is suspend. All but markAsRead and submitFeedback return a Flow
 * of Result, so callers collect the flow and check each Result for failure.
 */
package chat.api

import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.data.dto.chat.ChatMsgDto
import kotlinx.coroutines.flow.Flow

interface ChatRemoteService {
    suspend fun fetchChatList(userId: String): Flow<Result<List<ChatListDto>>>

    suspend fun getChatId(orderId: String): Flow<Result<String>>

    suspend fun fetchMessages(chatId: String, fromMessageId: String): Flow<Result<List<ChatMsgDto>>>

    suspend fun sendMessage(chatId: String, message: String): Flow<Result<ChatMsgDto>>

    suspend fun createChat(orderId: String): Flow<Result<Any>>

    suspend fun markAsRead(messageId: String, conversationId: String)

    suspend fun clearChats(): Flow<Result<Any>>

    suspend fun submitFeedback(
        firstInstall: String,
        time: String,
        id: String,
        jobId: String,
        blocked: String,
        app: String,
        name: String,
        os: String,
        osver: String,
        model: String,
        other: String,
        source: String
    )
}
