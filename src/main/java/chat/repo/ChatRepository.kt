/*
 * Declares the chat data operations, each a suspend function that hands back a Flow of Result
 * values, so a caller must run inside a coroutine and then collect the flow to learn whether the
 * call succeeded or failed. sendChatMessage is the one member with no return value.
 */
package chat.repo

import kotlinx.coroutines.flow.Flow
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.data.dto.chat.ChatMsgDto

interface ChatRepository {
    suspend fun createChat(message: String): Flow<Result<String>>

    suspend fun closeChat(chatId: String): Flow<Result<Any>>

    suspend fun refreshChats(): Flow<Result<Any>>

    suspend fun sendMessage(
        chatId: String,
        message: String
    ): Flow<Result<ChatMsgDto>>

    suspend fun getMessages(
        chatId: String,
        lastId: String
    ): Flow<Result<List<ChatMsgDto>>>

    suspend fun getChatList(
        userId: String
    ): Flow<Result<List<ChatListDto>>>

    /**
     * This returns nothing, so callers get no signal about whether the message was accepted.
     */
    suspend fun sendChatMessage(
        senderId: String,
        senderName: String,
        message: String,
        receiverId: String,
        receiverName: String,
        receiverSpecialty: String,
        receiverProfilePic: String,
        receiverSpeciality: String,
        senderProfilePic: String?,
        receiverRole: String,
        chatId: String,
        comment: String
    )
}
