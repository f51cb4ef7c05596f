/*
 * Holds a checkout reply that Gson parses from snake_case JSON keys. It converts the reply into
 * the domain CheckoutResponse and hands each price line, payment method and error block to that
 * DTO's own mapper.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutResponse

import com.google.gson.annotations.SerializedName

data class CheckoutResponseDto(
    @SerializedName("store_id")
    val storeId: Long,
    @SerializedName("store_is_open")
    val storeIsOpen: Boolean,
    @SerializedName("price_items")
    val items: List<PriceItemDto>,
    @SerializedName("payment_methods")
    val paymentMethods: List<CheckoutPaymentMethodsDto>? = null,
    @SerializedName("errors")
    val errors: CheckoutErrorDto? = null,
    @SerializedName("has_reached_min_order_amount")
    val hasReachedMinOrderAmount: Boolean?,
    @SerializedName("total_pay")
    val totalPay: Double
) {
    /**
     * A missing min-order flag maps to true. Null payment methods or errors pass through as null
     * rather than becoming empty values.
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
