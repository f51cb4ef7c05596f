/*
 * Implements ChatRemoteService by forwarding each call to a ChatApi method. Each method passes its
 * arguments through in the same order and returns that call's Flow unchanged, so results, errors
 * and threading are whatever ChatApi provides.
 */
package chat.data

import chat.api.ChatRemoteService
import chat.home.ChatHome
import chat.remote.ChatApi
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.data.dto.chat.ChatMsgDto
import kotlinx.coroutines.flow.Flow

public class ChatRepositoryAdapter(chatHome: ChatHome?,
public val repository: ChatApi) :
    ChatRemoteService {
    override suspend fun sendMessage(
        chatId: String,
        message: String
    ): Flow<Result<ChatMsgDto>> {
        return repository.sendChatMessage(chatId, message)
    }

    override suspend fun createChat(chatId: String): Flow<Result<Any>> {
        return repository.deleteChat(chatId)
    }

    override suspend fun getChatId(chatId: String): Flow<Result<String>> {
        return repository.uploadChatImage(chatId)
    }

    /**
     * lastId is passed through untouched; how it limits the messages returned is up to
     * getChatMessages.
     */
    override suspend fun fetchMessages(
        chatId: String,
        lastId: String
    ): Flow<Result<List<ChatMsgDto>>> {
        return repository.getChatMessages(chatId, lastId)
    }

    /**
     * Whatever createSupportTicket returns is discarded, so callers get no result and learn of a
     * failure only if the call throws.
     */
    override suspend fun submitFeedback(
        chatId: String,
        profileId: String,
        message: String,
        imageLink: String,
        rating: String,
        question: String,
        mobile: String,
        email: String,
        os: String,
        deviceToken: String,
        systemType: String,
        reason: String
    ) {
        repository.createSupportTicket(
            chatId,
            profileId,
            message,
            imageLink,
            rating,
            question,
            mobile,
            email,
            os,
            deviceToken,
            systemType,
            reason
        )
    }

    override suspend fun clearChats(): Flow<Result<Any>> {
        return repository.getChatStatus()
    }

    override suspend fun fetchChatList(userId: String): Flow<Result<List<ChatListDto>>> {
        return repository.getChatList(userId)
    }

    /**
     * Returns nothing as well, so an exception thrown by markChatRead is the only way a failure
     * reaches the caller.
     */
    override suspend fun markAsRead(userId: String, chatId: String) {
        repository.markChatRead(userId, chatId)
    }
}
