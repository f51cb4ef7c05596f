package app.tracking.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import java.io.Serializable

/**
 * Navigation action from the tracking screen to the chat details screen.
 */
data class ActionTrackingFragmentToChatDetailsFragment(
    val chatModel: ChatListDto?,
    val contactToCall: String?
) : NavDirections {
    override val actionId = R.id.action_trackingFragment_to_chatDetailsFragment

    // Basically what happens here is the following
    // 1. Returns a bundle that will be sent to target destination
    // 2. We need to first check what kind of an object our model is
    // 3. If the model is a "Parcelable" then we put it to bundle using that as a parcelable
    // 4. If the model is a "Serializable", then we put it to bundle using that as a Serializable
    // 5. Otherwise the model cannot be put into a bundle and an exception is thrown
    override val arguments: Bundle get() {
        val bundle = Bundle()
        // The check is on the declared class, not the instance, so a null chatModel is still
        // stored under the same key using the matching put method.
        if (Parcelable::class.java.isAssignableFrom(ChatListDto::class.java)) {
            bundle.putParcelable("chatModel", this.chatModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ChatListDto::class.java)) {
            bundle.putSerializable("chatModel", this.chatModel as Serializable?)
        } else {
            // Thrown only when the type implements neither interface, before any argument is put
            // into the bundle.
            throw UnsupportedOperationException(ChatListDto::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // contactToCall may be null; putString stores the null under the key.
        bundle.putString("contactToCall", this.contactToCall)
        return bundle
    }
}
