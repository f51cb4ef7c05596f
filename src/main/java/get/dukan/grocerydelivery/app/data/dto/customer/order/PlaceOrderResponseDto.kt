package get.dukan.grocerydelivery.app.data.dto.customer.order

import k7.b_2

/**
 * paymentLink may be null, while order is declared non-null.
 */
data class PlaceOrderResponseDto(
    @b_2("order")
    val order: OrderDto,
    @b_2("payment_link")
    val paymentLink: String?,
)
