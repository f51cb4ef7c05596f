package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutResponse

import k7.b_2

data class CheckoutResponseDto(
    @b_2("store_id")
    val storeId: Long,
    @b_2("store_is_open")
    val storeIsOpen: Boolean,
    @b_2("price_items")
    val items: List<PriceItemDto>,
    @b_2("payment_methods")
    val paymentMethods: List<CheckoutPaymentMethodsDto>? = null,
    @b_2("errors")
    val errors: CheckoutErrorDto? = null,
    @b_2("has_reached_min_order_amount")
    val hasReachedMinOrderAmount: Boolean?,
    @b_2("total_pay")
    val totalPay: Double
) {
    /**
     * A null hasReachedMinOrderAmount is read as true, so the minimum counts as met. Absent
     * payment methods or errors stay null rather than becoming empty.
     */
    fun toCheckoutResponse(): CheckoutResponse {
        return CheckoutResponse(
            storeIsOpen,
            items.map { it.toCheckoutResponseItem() },
            paymentMethods?.map { it.toCheckoutPaymentMethods() },
            errors?.toCheckoutError(),
            hasReachedMinOrderAmount ?: true,
            totalPay
        )
    }
}
