package get.dukan.grocerydelivery.app.data.dto.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A conversation partner with the last message; only the id is always present. The database reads
 * it through a no-argument constructor and setters, hence the defaults and vars.
 */
@Parcelize
data class ChatListDto(
    var chatWithUserId: String = "",
    var chatWithUserName: String? = null,
    var chatWithUserProfile: String? = null,
    var lastMsg: String? = null,
    var lastMsgTime: String? = null,
    var chatWithUserServicesName: String? = null,
    var chatWithUserFCMToken: String? = null,
    var chatWithUserDateTime: String? = null,
    var chatWithUserType: String? = null
) : Parcelable
