package get.dukan.grocerydelivery.app.data.dto.payment

import com.dallevik.core.enum_.PaymentStatus
import get.dukan.grocerydelivery.app.domain.model.payment.PaymentStatusModel
import k7.b_2

data class PaymentStatusDto(
    @b_2("order_id") val orderId: Int,
    @b_2("payment_status") val paymentStatus: String
) {
    // Unknown status values fall back to NOT_PAID
    fun toPaymentStatusModel() = PaymentStatusModel(
        orderId,
        PaymentStatus.values().firstOrNull {
            // The match is exact and case-sensitive. A value that differs only in case also falls
            // back to NOT_PAID.
            it.value == paymentStatus
        } ?: PaymentStatus.NOT_PAID
    )
}
