/*
 * Declares suspend calls that fetch the payment methods for a store and zone, and one payment's
 * status by id.
 */
package checkout.payment.api

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutPaymentMethod
import get.dukan.grocerydelivery.app.domain.model.payment.PaymentStatusModel

interface PaymentApi {
    suspend fun getPaymentMethods(
        storeId: String,
        zoneId: String
    ): List<CheckoutPaymentMethod>

    suspend fun getPaymentStatus(paymentId: Int): PaymentStatusModel
}
