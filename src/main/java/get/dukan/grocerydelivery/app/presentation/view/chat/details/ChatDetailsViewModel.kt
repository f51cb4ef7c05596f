/*
 * Loads the message history between the session user and one counterpart, and sends messages to
 * that counterpart. chatLogin is the entry point: it calls chatRepository.closeChat with the auth
 * token and, only on success, refreshes the FCM token, loads the full message list once, then
 * keeps a coroutine collecting further messages into chatMessages. sendMessage first asks
 * createChat for a chat id, then sends. Both methods read the lateinit chatListDto, so the screen
 * must assign it before calling either. All work runs on the IO dispatcher with the base class's
 * exception handler, and progress is reported through startProcessing and stopProcessing.
 */
package get.dukan.grocerydelivery.app.presentation.view.chat.details

import androidx.lifecycle.viewModelScope
import chat.repo.ChatRepository
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.data.dto.chat.ChatMsgDto
import get.dukan.grocerydelivery.app.domain.usecase.profile.UpdateFCMInDatabaseUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import session2.UserSession
import app.data.user.UserRepository

class ChatDetailsViewModel(
    session: UserSession, private val chatRepository: ChatRepository, private val updateFCMInDatabaseUseCase: UpdateFCMInDatabaseUseCase, private val userRepository: UserRepository, viewModelDependencies: ViewModelDependencies
) : BaseViewModel<ChatListDto>(session, viewModelDependencies) {
    /**
     * Identifies the counterpart through chatWithUserId and related fields; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var chatListDto: ChatListDto
    /**
     * Starts as an empty list, so observers see an empty chat before the first load posts
     * anything.
     */
    val chatMessages = EventLiveData<List<ChatMsgDto>>(emptyList())
    /**
     * Limits the failure path in chatLogin to one refresh-and-retry for the lifetime of this view
     * model, because nothing resets it.
     */
    private var retryCount = 0
    /**
     * Switches chatLogin from full-list loading to appending single messages, so a repeated
     * getMessages emission does not replace the list.
     */
    private var isInitialLoadDone = false

    fun chatLogin() {
        // With no auth token nothing runs, not even startProcessing, so the screen gets no error
        // or loading state.
        session.getAuthToken()?.let { token ->
            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                startProcessing()
                val result = chatRepository.closeChat(token)
                result.collect {
                    if (it.isSuccess) {
                        updateFCMInDatabaseUseCase.updateFcmToken()
                        // Without a session user no messages are loaded, and the sequence stops
                        // after the FCM update.
                        session.getUser()?.let { sessionUser ->
                            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                                startProcessing();
                                val result = chatRepository.getMessages(sessionUser.id.toString(), chatListDto.chatWithUserId)
                                result.collect {
                                    if (it.isSuccess) {
                                        it.getOrNull()?.let { messages ->
                                            if (!isInitialLoadDone) {
                                                // Initial load of messages
                                                var currentMessages: List<ChatMsgDto> = messages.toList()
                                                // Posts a mutable copy so later changes to the
                                                // repository's list cannot alter what observers
                                                // hold.
                                                chatMessages.postValue(currentMessages.toMutableList())
                                                session.getUser()?.let { sessionUser ->
                                                    viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                                                        // Collects the stream returned by
                                                        // chatRepository.sendMessage as incoming messages;
                                                        // currentMessages is captured by this coroutine and
                                                        // updated only here.
                                                        val newMessages = chatRepository.sendMessage(sessionUser.id.toString(), chatListDto.chatWithUserId)
                                                        newMessages.collect { dtoResult ->
                                                            if (dtoResult.isSuccess && isInitialLoadDone) { // Check flag
                                                                dtoResult.getOrNull()?.let { message ->
                                                                    // Append the new message
                                                                    val updatedList = currentMessages.toMutableList()
                                                                    // Uses equals, so a message emitted twice is
                                                                    // appended once; for example, with [a, b] and b
                                                                    // emitted again the list stays [a, b].
                                                                    if (!updatedList.contains(message)) {
                                                                        updatedList.add(message)
                                                                        // Keeps an immutable snapshot so the next emission
                                                                        // starts from the list just posted.
                                                                        currentMessages = updatedList.toList()
                                                                        chatMessages.postValue(currentMessages) // Post a new immutable list
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Set right after launching the collector, so
                                                // emissions arriving before this assignment are
                                                // skipped by the check above.
                                                isInitialLoadDone = true
                                            }
                                        }
                                    } else {
                                        error.postValue(Throwable("Error can not get chat list"))
                                        stopProcessing()
                                    }
                                    // Runs after every emission, success or failure, so the
                                    // loading indicator clears once the first result arrives.
                                    stopProcessing()
                                }

                            }
                        }
                    } else {
                        if (retryCount == 0) {
                            retryCount++
                            chatRepository.refreshChats().collect {
                                // Each refreshChats emission logs out through userRepository and
                                // restarts chatLogin; retryCount is already 1, so a second failure
                                // posts the error instead of looping.
                                userRepository.logout()
                                chatLogin()
                            }
                            stopProcessing()
                        } else {
                            error.postValue(Throwable("Error can not get chat list"))
                            stopProcessing()
                        }
                    }
                }
                stopProcessing()
            }
        }
    }

    fun sendMessage(message: String) {
        session.getUser()?.let { user ->
            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                val response = chatRepository.createChat(chatListDto.chatWithUserId)
                response.collect { result ->
                    if (result.isSuccess) {
                        // Uses the value from createChat, with orEmpty applied if the result holds
                        // none.
                        val chatId = result.getOrNull().orEmpty()
                        chatRepository.sendChatMessage(
                            senderId = user.id.toString(),
                            senderName = user.firstName.plus(" ").plus(user.lastName),
                            message = message,
                            receiverId = chatListDto.chatWithUserId,
                            receiverName = chatListDto.chatWithUserName.orEmpty(),
                            receiverSpecialty = chatListDto.chatWithUserType.orEmpty(),
                            receiverProfilePic = chatListDto.chatWithUserProfile.orEmpty(),
                            receiverSpeciality = chatListDto.chatWithUserServicesName.orEmpty(),
                            senderProfilePic = null,
                            receiverRole = "Customer",
                            chatId =  chatId,
                            session.getSessionId().orEmpty()
                        )
                    } else {
                        // Only a createChat failure reaches here; the outcome of sendChatMessage
                        // is not checked in this method.
                        error.postValue(Throwable("Error can not send message"))
                    }
                }
            }
        }
    }
}
