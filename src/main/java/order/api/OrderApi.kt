/*
 * Retrofit interface for the customer order endpoints. Every call is suspending and returns a
 * Retrofit Response, so error HTTP statuses come back as values to check rather than exceptions,
 * while network failures still throw. placeCheckout and createOrder post the same
 * CheckoutRequestNewDto body to different paths and return different DTOs.
 */
package order.api

import app.network.PagingResponse
import get.dukan.grocerydelivery.app.data.dto.customer.order.CancelOrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.OrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.PlaceOrderResponseDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.RateOrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutRequestNewDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutResponseDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.MyOrderDto
import get.dukan.grocerydelivery.app.data.dto.customer.order.home.CustomerTrackableOrderResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {
    @POST("v2/customer/orders/checkout")
    suspend fun placeCheckout(
        @Body request: CheckoutRequestNewDto
    ): Response<CheckoutResponseDto>

    /**
     * The {order_id} placeholder in the path is filled from orderId; cancelOrder and getOrder fill
     * the same placeholder the same way.
     */
    @POST("v2/customer/orders/{order_id}/ratings")
    suspend fun rateOrder(
        @Path("order_id") orderId: Int,
        @Body rating: RateOrderDto
    ): Response<OrderDto>

    @POST("v2/customer/orders")
    suspend fun createOrder(
        @Body request: CheckoutRequestNewDto
    ): Response<PlaceOrderResponseDto>

    @POST("v2/customer/orders/{order_id}/cancel")
    suspend fun cancelOrder(
        @Path("order_id") orderId: Int,
        @Body cancel: CancelOrderDto
    ): Response<OrderDto>


    @GET("v2/customer/orders/{order_id}")
    suspend fun getOrder(
        @Path("order_id") orderId: Int
    ): Response<OrderDto>


    /**
     * The result is paged, but this call sends no page or per_page parameters.
     */
    @GET("v2/customer/orders/trackable")
    suspend fun getTrackableOrders(): Response<PagingResponse<CustomerTrackableOrderResponseDto>>

    /**
     * Both query values are nullable, and Retrofit leaves out a query parameter whose value is
     * null, so null page or limit sends no page or per_page at all.
     */
    @GET("v2/customer/orders")
    suspend fun getMyOrders(
        @Query("page") page: Int?,
        @Query("per_page") limit: Int?
    ): Response<PagingResponse<MyOrderDto>>



}
