package get.dukan.grocerydelivery.app.data.dto.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A conversation partner with the last message; only the id is always present. */
@Parcelize
data class ChatListDto(
    val chatWithUserId: String,
    val chatWithUserName: String?,
    val chatWithUserProfile: String?,
    val lastMsg: String?,
    val lastMsgTime: String?,
    val chatWithUserServicesName: String?,
    val chatWithUserFCMToken: String?,
    val chatWithUserDateTime: String?,
    val chatWithUserType: String?
) : Parcelable
