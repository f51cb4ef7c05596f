/*
 * Rebuilds the chat details arguments from a navigation Bundle. Both keys must be present, with
 * chatModel checked first, or IllegalArgumentException is thrown. Either value may itself be null,
 * so a key that is present with a null value is accepted.
 */
package app.chat.ui

import android.os.Bundle
import android.os.Parcelable
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import java.io.Serializable
import androidx.navigation.NavArgs

data class ChatDetailsFragmentArgs(
    val chatModel: ChatListDto?,
    val contactToCall: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatDetailsFragmentArgs {
            val __chatModel: ChatListDto?
            bundle.classLoader = ChatDetailsFragmentArgs::class.java.classLoader
            if (bundle.containsKey("chatModel")) {
                // A runtime guard: reading continues only if ChatListDto is Parcelable or
                // Serializable, and otherwise UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(ChatListDto::class.java) || Serializable::class.java.isAssignableFrom(ChatListDto::class.java)) {
                    __chatModel = bundle.get("chatModel") as ChatListDto?
                } else {
                    throw UnsupportedOperationException(ChatListDto::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatModel\" is missing and does not have an android:defaultValue")
            }
            return if (bundle.containsKey("contactToCall")) {
                val __contactToCall: String?
                __contactToCall = bundle.getString("contactToCall")
                ChatDetailsFragmentArgs(__chatModel, __contactToCall)
            } else {
                throw IllegalArgumentException("Required argument \"contactToCall\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
