/*
 * Mirrors each call of OrderApi with the same arguments and DTO types, but without HTTP
 * annotations, and it wraps each result in ApiResult instead of a Retrofit Response. Callers see
 * one result type for every order call and do not handle Response objects themselves.
 */
package order.api

import app.network.ApiResult
import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.customer.order.CancelOrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.OrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.PlaceOrderResponseDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.RateOrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutRequestNewDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutResponseDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.MyOrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.home.CustomerTrackableOrderResponseDto

interface OrderApiRaw {
    /**
     * Takes the same CheckoutRequestNewDto that createOrder takes, but returns a
     * CheckoutResponseDto instead of a PlaceOrderResponseDto.
     */
    suspend fun placeCheckout(
        request: CheckoutRequestNewDto
    ): ApiResult<CheckoutResponseDto>

    suspend fun rateOrder(
        orderId: Int,
        rating: RateOrderDto
    ): ApiResult<OrderDto>

    suspend fun createOrder(
        request: CheckoutRequestNewDto
    ): ApiResult<PlaceOrderResponseDto>

    suspend fun cancelOrder(
        orderId: Int,
        cancel: CancelOrderDto
    ): ApiResult<OrderDto>


    suspend fun getOrder(
        orderId: Int
    ): ApiResult<OrderDto>


    suspend fun getTrackableOrders(): ApiResult<PagingResponse<CustomerTrackableOrderResponseDto>>

    /**
     * page and limit stay nullable, matching getMyOrders in OrderApi, where they map to the page
     * and per_page query parameters.
     */
    suspend fun getMyOrders(
        page: Int?,
        limit: Int?
    ): ApiResult<PagingResponse<MyOrderDto>>

}
