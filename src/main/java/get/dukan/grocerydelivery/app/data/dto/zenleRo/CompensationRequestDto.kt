package get.dukan.grocerydelivery.app.data.dto.zenleRo

import k7.b_2

/**
 * description is the only nullable field, so every other value must be set before sending.
 */
data class CompensationRequestDto(
    @b_2("order_id") val orderId: Int,
    @b_2("order_help_id") val zenleRoId: Int,
    @b_2("refund_payment_method_id") val refundPaymentMethodId: Int,
    @b_2("description") val description: String?,
    @b_2("products") val products: List<ZenleRoCompensationRequestProductsDto>
)
