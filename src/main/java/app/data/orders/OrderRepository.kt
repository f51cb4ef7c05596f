package app.data.orders

import get.dukan.grocerydelivery.app.domain.model.customer.order.Order

interface OrderRepository {
    suspend fun getOrder(orderId: Int, countryIsoTwoCode: String): Order

    /**
     * countryIsoCode is an Int here, unlike the String code that getOrder takes.
     */
    suspend fun createOrder(id: Int, countryIsoCode: Int, paymentMethodId: String, creditAmount: Int, deliveryInstructions: String?): Order

    /**
     * Retrieves order by id.
     * @param orderId id of order to be retrieved.
     */

    suspend fun getOrderById(orderId: Int): Order
}
