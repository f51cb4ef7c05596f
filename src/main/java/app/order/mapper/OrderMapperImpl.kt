/*
 * Converts an order transfer object into the domain Order in a single pass, copying most fields
 * one to one. Enum-like fields arrive as raw values and are matched against each enum entry's
 * value, with a fixed fallback when nothing matches. Delivery-person data that lacks an id becomes
 * null rather than a partial object. Some fields change position or name between the two shapes.
 */
package app.order.mapper

import com.dallevik.core.enum_.OrderBookingType
import com.dallevik.core.enum_.RatingStatus
import get.dukan.grocerydelivery.app.data.dto.customer.order.OrderDto
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderChat
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderDeliveryAddress
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderDeliveryPerson
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderInfo
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderPayment
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderProduct
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderProductOption
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderProductVariant
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderStore
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.PriceItem

/**
 * Holds no state, so one instance can serve any number of conversions.
 */
class OrderMapperImpl : OrderMapper {

    /**
     * Store, info, delivery address, payment, products, price items, chat and each product's
     * variant are read without null checks, so the DTO must carry all of them.
     */
    override fun transform(value: OrderDto): Order {
        // Worked cases: a bookingType value that no OrderBookingType entry has becomes INSTANT. A
        // null userRatingStatus is looked up as an empty string and becomes NOT_RATED unless some
        // RatingStatus has that value. deliveryPerson is null when the DTO's delivery person is
        // null or has a null id. amountPayable comes from payment.totalPay, and each variant takes
        // its product's orderProductId. The three delivery-mode fields are lifted from info to the
        // top level of Order.
        return Order(
            id = value.id,
            store = OrderStore(
                name = value.store.name,
                image = value.store.image,
                averageRatings = value.store.averageRatings,
                contactNumber = value.store.contactNumber,
                lat = value.store.lat,
                lng = value.store.lng,
                address = value.store.address,
                timeZone = value.store.timeZone,
                country = value.store.country.toStoreCountry()
            ),
            info = OrderInfo(
                number = value.info.number,
                bookingType = OrderBookingType.values().find { it.value == value.info.bookingType }
                    ?: OrderBookingType.INSTANT,
                newAt = value.info.newAt,
                pickupTime = value.info.pickupTime,
                statusId = value.info.statusId,
                statusName = value.info.statusName,
                statusDescription = value.info.statusDescription,
                additionalInfo = value.info.additionalInfo,
                cancelReason = value.info.cancelReason,
                userRatingStatus = RatingStatus.values().find { it.value == (value.info.userRatingStatus ?: "") }
                    ?: RatingStatus.NOT_RATED,
                invoiceUrl = value.info.invoiceUrl
            ),
            deliveryPerson = value.deliveryPerson?.let { it ->
                it.id?.let { id ->
                    OrderDeliveryPerson(
                        id = id,
                        name = it.name,
                        image = it.image,
                        contactNumber = it.contactNumber,
                        rating = it.rating
                    )
                }
            },
            deliveryAddress = OrderDeliveryAddress(
                address = value.deliveryAddress.address,
                lat = value.deliveryAddress.lat,
                lng = value.deliveryAddress.lng,
                type = value.deliveryAddress.type
            ),
            payment = OrderPayment(
                taxCost = value.payment.taxCost,
                deliveryCost = value.payment.deliveryCost,
                tip = value.payment.tip,
                amountPayable = value.payment.totalPay,
                paymentMethodDescription = value.payment.paymentMethodDescription,
                currency = value.payment.currency,
                currencyIsoCode = value.payment.currencyIsoCode,

            ),
            products = value.products.map { dto ->
                OrderProduct(
                    id = dto.id,
                    name = dto.name,
                    orderProductId = dto.orderProductId,
                    quantity = dto.quantity,
                    unitPrice = dto.unitPrice,
                    specialRequest = dto.specialRequest,
                    image = dto.image,
                    variant = OrderProductVariant(
                        id = dto.variant.id,
                        name = dto.variant.name,
                        orderProductId = dto.orderProductId,
                        options = dto.variant.options.map { opt ->
                            OrderProductOption(
                                id = opt.id,
                                name = opt.name,
                                quantity = opt.quantity,
                                unitPrice = opt.unitPrice
                            )
                        }
                    )
                )
            },
            priceItems = value.priceItems.map {
                // Price items keep their list order. The left and right sides of each line are
                // converted separately by toPriceItemLineSide.
                PriceItem(
                    left = it.left.toPriceItemLineSide(),
                    right = it.right.toPriceItemLineSide()
                )
            },
            chat = OrderChat(
                store_chat_id = value.chat.store_chat_id,
                driver_chat_id = value.chat.driver_chat_id
            ),
            deliveryMode = value.info.deliveryMode,
            deliveryModeDescription = value.info.deliveryModeDescription,
            deliveryModeDescriptionDetailed = value.info.deliveryModeDescriptionDetailed,
        )
    }
}
