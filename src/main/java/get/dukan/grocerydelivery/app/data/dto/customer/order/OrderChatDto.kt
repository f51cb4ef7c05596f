package get.dukan.grocerydelivery.app.data.dto.customer.order

/** The chat ids of the order's conversations; the JSON keys are the property names. */
data class OrderChatDto(
    val store_chat_id: String?,
    val driver_chat_id: String?
)
