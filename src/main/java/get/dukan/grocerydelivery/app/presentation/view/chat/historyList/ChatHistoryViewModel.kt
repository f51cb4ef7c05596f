package get.dukan.grocerydelivery.app.presentation.view.chat.historyList

import androidx.lifecycle.viewModelScope
import chat.navigation.ChatHistoryToChatDetailsAction
import chat.repo.ChatRepository
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.domain.usecase.profile.UpdateFCMInDatabaseUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import session2.UserSession

class ChatHistoryViewModel(
    session: UserSession,
    private val chatRepository: ChatRepository,
    private val updateFCMInDatabaseUseCase: UpdateFCMInDatabaseUseCase,
    viewModelDependencies: ViewModelDependencies
) : BaseViewModel<Any>(session, viewModelDependencies) {

    /** The user's conversations, each with its partner and last message. */
    val chats = EventLiveData<List<ChatListDto>>(emptyList())

    /** Signs in to the chat service with the auth token, then loads the user's conversations. */
    fun chatLogin() {
        // Without a token nothing is launched, as in ChatDetailsViewModel.
        session.getAuthToken()?.let { token ->
            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                startProcessing()
                chatRepository.closeChat(token).collect {
                    if (it.isSuccess) {
                        updateFCMInDatabaseUseCase.updateFcmToken()
                        getChatList()
                    } else {
                        error.postValue(Throwable("Error can not get chat list"))
                    }
                }
                stopProcessing()
            }
        }
    }

    /** Loads the conversations of the session's user; with no user nothing is loaded. */
    fun getChatList() {
        session.getUser()?.let { user ->
            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                startProcessing()
                chatRepository.getChatList(user.id.toString()).collect { result ->
                    if (result.isSuccess) {
                        chats.postValue(result.getOrNull().orEmpty())
                    } else {
                        error.postValue(Throwable("Error can not get chat list"))
                    }
                }
                stopProcessing()
            }
        }
    }

    /** Opens the tapped conversation (ChatListAdapter's click). */
    fun openChat(chat: ChatListDto) {
        navigation.postValue(ChatHistoryToChatDetailsAction(chat, null))
    }
}
