/*
 * Immutable chat-list entry with a required userId; all other fields, time values included, are
 * nullable Strings.
 */
package get.dukan.grocerydelivery.app.domain.model.chat

data class ChatList(
    val userId: String,
    val userName: String?,
    val userProfile: String?,
    val lastMsg: String?,
    val lastMsgTime: String?,
    val userServicesName: String?,
    val userFCMToken: String?,
    val userDateTime: String?,
    val userType: String?
)
