package get.dukan.grocerydelivery.app.data.dto.chat

/**
 * One chat message; sender_id is "customer_<id>" for the customer's own messages. The database
 * reads it through a no-argument constructor and setters, hence the defaults and vars.
 */
data class ChatMsgDto(
    var sender_id: String? = null,
    var message: String? = null,
    var date: String? = null
)
