/*
 * Implements OrderRepository by forwarding each call straight to OrderApi, with no caching or
 * mapping.
 */
package app.data.orders

import app.order.remote.OrderApi
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order

class OrderRepositoryImpl2(private val remoteSource: OrderApi) : OrderRepository {
    override suspend fun getOrder(orderId: Int, countryIsoTwoCode: String): Order {
        return remoteSource.getOrderDetail(orderId, countryIsoTwoCode)
    }

    override suspend fun createOrder(id: Int, countryIsoCode: Int, paymentMethodId: String, creditAmount: Int, deliveryInstructions: String?): Order {
        // createOrder is served by the API's reorder call, and a null deliveryInstructions is sent
        // as an empty string.
        return remoteSource.reorder(id, countryIsoCode, paymentMethodId, creditAmount, deliveryInstructions.orEmpty())
    }

    override suspend fun getOrderById(orderId: Int): Order {
        return remoteSource.getOrderById(orderId)
    }

}
