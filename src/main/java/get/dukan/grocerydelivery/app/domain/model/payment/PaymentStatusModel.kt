/*
 * Pairs an order id with its payment status and reports whether it is PAID.
 */
package get.dukan.grocerydelivery.app.domain.model.payment

import com.dallevik.core.enum_.PaymentStatus

data class PaymentStatusModel(
        val orderId: Int,
        val paymentStatus: PaymentStatus,
) {
    val isSuccessfulPayment
        get() = paymentStatus == PaymentStatus.PAID
}
