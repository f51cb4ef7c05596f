/*
 * Gson-mapped result of placing an order: the created order plus an optional payment link.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order

import com.google.gson.annotations.SerializedName

data class PlaceOrderResponseDto(
    @SerializedName("order")
    val order: OrderDto,
    @SerializedName("payment_link")
    val paymentLink: String?,
)
