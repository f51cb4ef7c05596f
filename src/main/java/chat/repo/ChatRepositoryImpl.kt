package chat.repo

import chat.api.ChatRemoteService
import common.Resource
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.data.dto.chat.ChatMsgDto

/**
 * This is a thin pass-through to ChatRemoteService. It adds no caching, retries or error mapping,
 * so every Resource and Result reaches the caller exactly as the remote service built it.
 */
class ChatRepositoryImpl(val chatRemoteService: ChatRemoteService) :
    ChatRepository {
    override suspend fun submitFeedback(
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
        chatRemoteService.submitFeedback(
            q1,
            q2,
            q3,
            q4,
            q5,
            q6,
            q7,
            q8,
            null,
            chatId,
            rating,
            comment
        )
    }

    override suspend fun createChat(message: String): Resource<Result<String>> {
        return chatRemoteService.getChatId(message)
    }

    override suspend fun closeChat(chatId: String): Resource<Result<Any>> {
        return chatRemoteService.createChat(chatId)
    }

    override suspend fun refreshChats(): Resource<Result<Any>> {
        return chatRemoteService.clearChats()
    }

    override suspend fun sendMessage(
        chatId: String,
        message: String
    ): Resource<Result<ChatMsgDto>> {
        return chatRemoteService.sendMessage(chatId, message)
    }

    override suspend fun getMessages(
        chatId: String,
        lastId: String
    ): Resource<Result<List<ChatMsgDto>>> {
        return chatRemoteService.fetchMessages(chatId, lastId)
    }

    override suspend fun getChatList(
        userId: String
    ): Resource<Result<List<ChatListDto>>> {
        return chatRemoteService.fetchChatList(userId)
    }
}
