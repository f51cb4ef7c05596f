/*
 * Adapts OrderApi to the OrderApiRaw contract for customer orders: checkout, order creation,
 * rating, cancelling, single-order lookup and paged lists. Every method passes its OrderApi call
 * as a lambda to safeApiResult with a place label and returns the resulting ApiResult. No state is
 * kept besides the injected api.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.customer.order

import app.network.ApiResult
import app.network.PagingResponse
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.customer.order.CancelOrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.OrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.PlaceOrderResponseDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.RateOrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutRequestNewDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutResponseDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.MyOrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.home.CustomerTrackableOrderResponseDto
import order.api.OrderApi
import order.api.OrderApiRaw

class OrderDataSourceImpl(
    private val api: OrderApi,
) : OrderApiRaw {
    /**
     * placeCheckout and createOrder take the same CheckoutRequestNewDto but differ in result. This
     * one yields a CheckoutResponseDto, and createOrder yields a PlaceOrderResponseDto.
     */
    override suspend fun placeCheckout(dto: CheckoutRequestNewDto): ApiResult<CheckoutResponseDto> =
        safeApiCall(
            { api.placeCheckout(dto) },
            place = "checkoutNew API",
        )

    override suspend fun rateOrder(id: Int, dto: RateOrderDto): ApiResult<OrderDto> =
        safeApiCall(
            { api.rateOrder(id, dto) },
            place = "rateOrder API",
        )

    override suspend fun createOrder(dto: CheckoutRequestNewDto): ApiResult<PlaceOrderResponseDto> =
        safeApiCall(
            { api.createOrder(dto) },
            place = "placeOrder API",
        )

    /**
     * The order id travels as its own argument next to the request body. rateOrder has the same
     * id-plus-body shape, and both return an OrderDto.
     */
    override suspend fun cancelOrder(id: Int, dto: CancelOrderDto): ApiResult<OrderDto> =
        safeApiCall(
            { api.cancelOrder(id, dto) },
            place = "cancelOrder API",
        )

    override suspend fun getOrder(id: Int): ApiResult<OrderDto> =
        safeApiCall(
            { api.getOrder(id) },
            place = "getOrder API",
        )

    /**
     * Takes no paging arguments, unlike getMyOrders, yet still returns a PagingResponse.
     */
    override suspend fun getTrackableOrders(): ApiResult<PagingResponse<CustomerTrackableOrderResponseDto>> =
        safeApiCall(
            { api.getTrackableOrders() },
            place = "getTrackingOrders API",
        )

    /**
     * page and size may be null and are handed straight to api.getMyOrders.
     */
    override suspend fun getMyOrders(page: Int?, size: Int?): ApiResult<PagingResponse<MyOrderDto>> =
        safeApiCall(
            { api.getMyOrders(page, size) },
            place = "getOrder API",
        )
}
