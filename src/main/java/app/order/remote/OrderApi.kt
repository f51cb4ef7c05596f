/*
 * Declares the suspending remote calls for orders. These cover pricing a checkout and placing an
 * order from the same request type, fetching a single order, listing trackable orders and paged
 * order history, and reordering.
 */
package app.order.remote

import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.domain.model.customer.order.MyOrder
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.domain.model.customer.order.PlaceOrderResponse
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutResponse
import get.dukan.grocerydelivery.app.domain.model.customer.order.home.CustomerTrackableOrderResponse

interface OrderApi {
    suspend fun checkout(
        request: CheckoutRequestNew
    ): CheckoutResponse

    suspend fun placeOrder(
        request: CheckoutRequestNew
    ): PlaceOrderResponse

    suspend fun getOrderById(
        orderId: Int
    ): Order

    @Throws(EmptyBodyException::class)
    suspend fun getTrackableOrders(): List<CustomerTrackableOrderResponse>

    /**
     * page and size are nullable, so callers may leave paging unspecified.
     */
    suspend fun getMyOrders(page: Int?, size: Int?): List<MyOrder>

    suspend fun getOrderDetail(orderId: Int, lang: String) : Order

    suspend fun reorder(orderId: Int, delivery_mode: Int,  payment_method: String, pick_later:Int, points:String):Order
}
