/*
 * Declares the remote chat operations the app depends on. Calls that produce data return a Flow of
 * Result, so callers collect the Flow and branch on the success or failure of each emission.
 * Marking a chat read suspends without returning anything, and support-ticket creation is a plain
 * call with no result.
 */
package chat.remote

import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.data.dto.chat.ChatMsgDto
import kotlinx.coroutines.flow.Flow

interface ChatApi {
    fun uploadChatImage(path: String): Flow<Result<String>>
    fun deleteChat(chatId: String): Flow<Result<Any>>
    fun getChatList(userId: String): Flow<Result<List<ChatListDto>>>
    fun sendChatMessage(chatId: String, message: String): Flow<Result<ChatMsgDto>>
    suspend fun markChatRead(chatId: String, userId: String)
    fun getChatMessages(chatId: String, userId: String): Flow<Result<List<ChatMsgDto>>>
    fun getChatStatus(): Flow<Result<Any>>
    fun createSupportTicket(
        status: String,
        token: String,
        chatMessage: String,
        title: String,
        name: String,
        email: String,
        phone: String,
        title1: String,
        chatMessage1: String,
        url: String,
        type: String,
        temp: String,
    )
}
