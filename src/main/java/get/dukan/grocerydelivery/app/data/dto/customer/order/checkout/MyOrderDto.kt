/*
 * Maps an order record parsed by Gson into the domain MyOrder. It pulls fields from the nested
 * store, info, delivery address and payment DTOs in the positional order that MyOrder's
 * constructor takes. Products are converted one by one. Status and booking type are resolved from
 * raw values against enums in the core module.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import com.dallevik.core.enum_.OrderBookingType
import com.dallevik.core.util.order.OrderStatus

import get.dukan.grocerydelivery.app.data.dto.customer.order.OrderDeliveryAddressDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.OrderInfoDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.OrderPaymentDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.OrderProductDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.OrderStoreDto
import get.dukan.grocerydelivery.app.domain.model.customer.order.MyOrder

import com.google.gson.annotations.SerializedName

data class MyOrderDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("store")
    val store: OrderStoreDto,
    @SerializedName("info")
    val info: OrderInfoDto,
    @SerializedName("delivery_address")
    val deliveryAddress: OrderDeliveryAddressDto,
    @SerializedName("payment")
    val payment: OrderPaymentDto,
    @SerializedName("products")
    val products: List<OrderProductDto>
) {
    /**
     * Missing order numbers and status names become empty strings. A null status id is looked up
     * as 0, so it resolves to whichever OrderStatus has code 0, or FAILED if none does.
     */
    fun toMyOrder(): MyOrder {
        return MyOrder(
            id,
            info.number ?: "",
            store.name,
            store.image,
            store.timeZone,
            info.newAt,
            info.pickupTime,
            // Unknown status ids fall back to FAILED
            OrderStatus.values().firstOrNull { it.code == (info.statusId ?: 0) }
                ?: OrderStatus.FAILED,
            info.statusName ?: "",
            deliveryAddress.address,
            payment.totalPay,
            payment.currency,
            products.map { it.toOrderProduct() },
            store.country.countryCode,
            info.bookingType.let {
                // Picks the booking type whose value equals info.bookingType, and any unrecognised
                // value yields INSTANT. The let only gives the raw value a name for the lookup.
                OrderBookingType.values().firstOrNull { obType ->
                    obType.value == it
                } ?: OrderBookingType.INSTANT
            },
        )
    }
}
