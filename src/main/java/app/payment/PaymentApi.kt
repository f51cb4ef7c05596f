package app.payment

import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutPaymentMethodsDto
import get.dukan.grocerydelivery.app.data.dto.payment.PaymentStatusDto

import app.network.PagingResponse

import http.GetRequest
import http.PathParam
import http.QueryParam

import retrofit2.Response

/**
 * Each call returns the raw Response so status and body can be inspected separately.
 */
interface PaymentApi {
    @GetRequest("v2/payments/{iso_code}")
    suspend fun fetchPaymentMethods(
        @PathParam("iso_code") iso_code: String?,
        @QueryParam("payment_transaction_type") payment_transaction_type: String?,
        @QueryParam("platform") platform: String?
    ): Response<PagingResponse<CheckoutPaymentMethodsDto>>

    /**
     * order_id goes in the query string, not the path.
     */
    @GetRequest("v2/payments/order/status")
    suspend fun fetchPaymentStatus(@QueryParam("order_id") order_id: Int): Response<PaymentStatusDto>
}
