/*
 * Gson-mapped root of an order. It nests store, status info, driver, address, payment, products,
 * price lines and chat, each as its own DTO.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order

import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.PriceItemDto

import com.google.gson.annotations.SerializedName

/**
 * Only deliveryPerson, read from the JSON key driver, is declared nullable. Gson bypasses Kotlin's
 * null checks, so the other nested fields can still be null at runtime if their keys are absent.
 */
data class OrderDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("store")
    val store: OrderStoreDto,

    @SerializedName("info")
    val info: OrderInfoDto,

    @SerializedName("driver")
    val deliveryPerson: OrderDeliveryPersonDto?,

    @SerializedName("delivery_address")
    val deliveryAddress: OrderDeliveryAddressDto,

    @SerializedName("payment")
    val payment: OrderPaymentDto,

    @SerializedName("products")
    val products: List<OrderProductDto>,

    @SerializedName("price_items")
    val priceItems: List<PriceItemDto>,

    @SerializedName("chat")
    val chat: OrderChatDto
)
