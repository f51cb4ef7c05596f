package get.dukan.grocerydelivery.app.data.dto.chat

/** One chat message; sender_id is "customer_<id>" for the customer's own messages. */
data class ChatMsgDto(
    val sender_id: String?,
    val message: String?,
    val date: String?
)
