/*
 * Converts an order payment status read by Gson from order_id and payment_status into the domain
 * PaymentStatusModel for the same order.
 */
package get.dukan.grocerydelivery.app.data.dto.payment

import com.dallevik.core.enum_.PaymentStatus
import get.dukan.grocerydelivery.app.domain.model.payment.PaymentStatusModel
import com.google.gson.annotations.SerializedName

data class PaymentStatusDto(
    @SerializedName("order_id") val orderId: Int,
    @SerializedName("payment_status") val paymentStatus: String
) {
    // Unknown status values fall back to NOT_PAID
    fun toPaymentStatusModel() = PaymentStatusModel(
        orderId,
        PaymentStatus.values().firstOrNull {
            // The match is exact and case-sensitive against each enum value.
            it.value == paymentStatus
        } ?: PaymentStatus.NOT_PAID
    )
}
