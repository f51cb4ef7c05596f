package get.dukan.grocerydelivery.app.domain.model.customer.order.home

/** An order still under way, as shown in the home screen's order strip. */
data class CustomerTrackableOrderResponse(
    val orderId: Int,
    val storeName: String?,
    val status: Int,
    val statusName: String?
)
