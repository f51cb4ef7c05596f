/*
 * Adapts a raw order API to the OrderApi interface. Each method turns its domain arguments into a
 * request DTO and calls one raw endpoint. It then passes the ApiResult to requireData, which
 * either throws or hands the non-null body to a mapping lambda. Order bodies go through the
 * injected OrderMapper, while checkout, trackable-order and order-list bodies use conversion
 * functions on their DTOs. No state is kept between calls, so the methods can be called in any
 * order.
 */
package get.dukan.grocerydelivery.app.data.repository.customer.order

import app.order.mapper.OrderMapper
import app.network.ApiResult
import order.api.OrderApiRaw
import app.order.remote.OrderApi
import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.data.dto.customer.order.CancelOrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.RateOrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutProductNewDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutProductOptionDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutProductOptionGroupsDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutRequestNewDto
import get.dukan.grocerydelivery.app.domain.model.customer.order.MyOrder
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.domain.model.customer.order.PlaceOrderResponse
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutResponse
import get.dukan.grocerydelivery.app.domain.model.customer.order.home.CustomerTrackableOrderResponse

/**
 * Rethrows the failure's error, throws [EmptyBodyException] on a missing body,
 * otherwise maps the body with [transform].
 */
private inline fun <T, R> ApiResult<T>.requireData(transform: (T) -> R): R {
    if (this !is ApiResult.Success) {
        // Any result that is not Success is cast to Error, so this relies on those being the
        // only two kinds of ApiResult. Any other kind would throw ClassCastException here.
        throw (this as ApiResult.Error).exception
    }
    // A Success whose data is null counts as a failure, not an empty result, so transform only
    // ever sees a present body.
    val body = data ?: throw EmptyBodyException()
    return transform(body)
}

/**
 * Holds only the raw API and the mapper, both supplied by the caller, and makes exactly one
 * network call per override.
 */
class OrderRepositoryImpl(
    private val api: OrderApiRaw,
    private val mapper: OrderMapper,
) : OrderApi {
    /**
     * Sends the reason as a CancelOrderDto to the cancelOrder endpoint for orderId. It then maps
     * the order body returned by that call; an error result or empty body throws instead.
     */
    override suspend fun getOrderDetail(orderId: Int, reason: String): Order {
        return api.cancelOrder(orderId, CancelOrderDto(cancellationReason = reason)).requireData { dto ->
            mapper.transform(dto)
        }
    }

    override suspend fun reorder(
        orderId: Int,
        rating: Int,
        comment: String,
        driver_rating: Int,
        driver_comment: String,
    ): Order {
        // The four values go into RateOrderDto by position, so their order here must match that
        // constructor: order rating, comment, driver rating, driver comment. The rateOrder
        // response is mapped as an order.
        return api.rateOrder(
            orderId,
            RateOrderDto(
                rating,
                comment,
                driver_rating,
                driver_comment,
            ),
        ).requireData { dto ->
            mapper.transform(dto)
        }
    }
    override suspend fun checkout(request: CheckoutRequestNew): CheckoutResponse {
        // Copies the request field by field: store, coordinates, promo code and address, then each
        // product with its option groups and each group's options, keeping list order and length.
        // Payment method, pickup time and additional info are not passed here.
        val requestDto = request.let {
            CheckoutRequestNewDto(
                storeId = request.storeId,
                userLat = request.lat,
                userLng = request.lng,
                promoCodeId = request.promoCodeId,
                address_id = request.addressId,
                products = request.products.map { product ->
                    CheckoutProductNewDto(
                        id = product.id,
                        variantId = product.variantId,
                        quantity = product.quantity,
                        specialRequest = product.specialRequest,
                        optionGroups = product.optionGroups.map { group ->
                            CheckoutProductOptionGroupsDto(
                                id = group.id,
                                options = group.options.map { option ->
                                    CheckoutProductOptionDto(
                                        id = option.id,
                                        quantity = option.quantity,
                                    )
                                },
                            )
                        },
                    )
                },
            )
        }
        // The checkout body is converted with its own toCheckoutResponse function rather than the
        // mapper.
        return api.placeCheckout(requestDto).requireData { dto -> dto.toCheckoutResponse() }
    }

    override suspend fun placeOrder(request: CheckoutRequestNew): PlaceOrderResponse {
        // This builds the same nested DTO as checkout, plus paymentMethodId, pickupTime and
        // additionalInfo. Keep the two product mappings in step. Each list maps one to one, so
        // empty products or option groups are sent as empty lists.
        val requestDto = request.let {
            CheckoutRequestNewDto(
                storeId = request.storeId,
                userLat = request.lat,
                userLng = request.lng,
                promoCodeId = request.promoCodeId,
                address_id = request.addressId,
                products = request.products.map { product ->
                    CheckoutProductNewDto(
                        id = product.id,
                        variantId = product.variantId,
                        quantity = product.quantity,
                        specialRequest = product.specialRequest,
                        optionGroups = product.optionGroups.map { group ->
                            CheckoutProductOptionGroupsDto(
                                id = group.id,
                                options = group.options.map { option ->
                                    CheckoutProductOptionDto(
                                        id = option.id,
                                        quantity = option.quantity,
                                    )
                                },
                            )
                        },
                    )
                },
                paymentMethodId = request.paymentMethodId,
                pickupTime = request.pickupTime,
                additionalInfo = request.additionalInfo,
            )
        }
        // The identity transform only unwraps the body, throwing on error or null, so the order
        // and the payment link are both read from one non-null value.
        val responseDto = api.createOrder(requestDto).requireData { it }
        // Only the nested order goes through the mapper; the payment link is passed through
        // unchanged.
        return PlaceOrderResponse(
            order = mapper.transform(responseDto.order),
            paymentLink = responseDto.paymentLink,
        )
    }

    override suspend fun getOrderById(id: Int): Order {
        return api.getOrder(id).requireData { dto ->
            mapper.transform(dto)
        }
    }

    override suspend fun getTrackableOrders(): List<CustomerTrackableOrderResponse> {
        // The body wraps its list in a data field; elements are converted in order, and an empty
        // list gives an empty result.
        return api.getTrackableOrders().requireData { response ->
            response.data.map { it.toCustomerTrackableOrderResponse() }
        }
    }

    override suspend fun getMyOrders(page: Int?, limit: Int?): List<MyOrder> {
        // page and limit are forwarded exactly as given, nulls included, so how a missing value is
        // treated is up to the raw API.
        return api.getMyOrders(page, limit).requireData { response ->
            response.data.map { it.toMyOrder() }
        }
    }
}
