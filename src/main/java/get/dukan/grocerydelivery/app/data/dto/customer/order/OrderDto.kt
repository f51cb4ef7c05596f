package get.dukan.grocerydelivery.app.data.dto.customer.order

import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.PriceItemDto

import k7.b_2

/**
 * The driver key maps to deliveryPerson, the only nullable member; store, info, address, payment
 * and chat must be present.
 */
data class OrderDto(
    @b_2("id")
    val id: Int,

    @b_2("store")
    val store: OrderStoreDto,

    @b_2("info")
    val info: OrderInfoDto,

    @b_2("driver")
    val deliveryPerson: OrderDeliveryPersonDto?,

    @b_2("delivery_address")
    val deliveryAddress: OrderDeliveryAddressDto,

    @b_2("payment")
    val payment: OrderPaymentDto,

    @b_2("products")
    val products: List<OrderProductDto>,

    @b_2("price_items")
    val priceItems: List<PriceItemDto>,

    @b_2("chat")
    val chat: OrderChatDto
)
