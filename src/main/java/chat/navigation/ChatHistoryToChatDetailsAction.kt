/*
 * Navigation directions from the chat history screen to chat details. They carry an optional chat
 * model and contact string, packed into a Bundle each time arguments is read.
 */
package chat.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import java.io.Serializable

data class ChatHistoryToChatDetailsAction(
        val chatModel: ChatListDto?,
        val contactToCall: String?
) : NavDirections {
    override val actionId: Int = R.id.action_chatHistoryFragment_to_chatDetailsFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // The encoding is chosen at runtime from ChatListDto's type. Parcelable wins when a type
        // implements both.
        if (Parcelable::class.java.isAssignableFrom(ChatListDto::class.java)) {
            result.putParcelable("chatModel", this.chatModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ChatListDto::class.java)) {
            result.putSerializable("chatModel", this.chatModel as Serializable?)
        } else {
            // Thrown on every arguments read when the type is neither, even if chatModel is null.
            throw UnsupportedOperationException(ChatListDto::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // Stored even when null, so the key is always present in the Bundle.
        result.putString("contactToCall", this.contactToCall)
        return result
    }

    override fun toString(): String =
            "ActionChatHistoryFragmentToChatDetailsFragment(chatModel=$chatModel, contactToCall=$contactToCall)"
}
