/*
 * Payment calls at service level: they take non-null arguments, have no platform parameter, and
 * wrap results in ApiResult instead of a raw Retrofit Response.
 */
package app.payment

import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutPaymentMethodsDto
import get.dukan.grocerydelivery.app.data.dto.payment.PaymentStatusDto

import app.network.ApiResult
import app.network.PagingResponse

interface PaymentService {
    suspend fun fetchPaymentMethods(
        iso_code: String, payment_transaction_type: String
    ): ApiResult<PagingResponse<CheckoutPaymentMethodsDto>>

    suspend fun fetchPaymentStatus(order_id: Int): ApiResult<PaymentStatusDto>
}
