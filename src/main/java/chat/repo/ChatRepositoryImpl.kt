/*
 * Implements ChatRepository by forwarding every call to the ChatRemoteService it is constructed
 * with and returning that service's Flow unchanged, with no caching, mapping or error handling of
 * its own. Several calls go to service methods with other names: createChat goes to getChatId,
 * closeChat to createChat, refreshChats to clearChats, and sendChatMessage to submitFeedback.
 */
package chat.repo

import chat.api.ChatRemoteService
import kotlinx.coroutines.flow.Flow
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.data.dto.chat.ChatMsgDto

class ChatRepositoryImpl(val chatRemoteService: ChatRemoteService) :
    ChatRepository {
    /**
     * Parameters bind to the interface's by position, so the tenth argument arrives here as chatId
     * and the eleventh as rating, whatever names the caller used.
     */
    override suspend fun sendChatMessage(
        q1: String,
        q2: String,
        q3: String,
        q4: String,
        q5: String,
        q6: String,
        q7: String,
        q8: String,
        q9: String?,
        chatId: String,
        rating: String,
        comment: String
    ) {
        // Arguments go to submitFeedback in the same order; orEmpty turns a null q9 into an empty
        // string, so a call with q9 = null passes "" in ninth place.
        chatRemoteService.submitFeedback(
            q1,
            q2,
            q3,
            q4,
            q5,
            q6,
            q7,
            q8,
            q9.orEmpty(),
            chatId,
            rating,
            comment
        )
    }

    override suspend fun createChat(message: String): Flow<Result<String>> {
        return chatRemoteService.getChatId(message)
    }

    override suspend fun closeChat(chatId: String): Flow<Result<Any>> {
        return chatRemoteService.createChat(chatId)
    }

    override suspend fun refreshChats(): Flow<Result<Any>> {
        return chatRemoteService.clearChats()
    }

    override suspend fun sendMessage(
        chatId: String,
        message: String
    ): Flow<Result<ChatMsgDto>> {
        return chatRemoteService.sendMessage(chatId, message)
    }

    override suspend fun getMessages(
        chatId: String,
        lastId: String
    ): Flow<Result<List<ChatMsgDto>>> {
        return chatRemoteService.fetchMessages(chatId, lastId)
    }

    override suspend fun getChatList(
        userId: String
    ): Flow<Result<List<ChatListDto>>> {
        return chatRemoteService.fetchChatList(userId)
    }
}
