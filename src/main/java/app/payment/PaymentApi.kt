/*
 * Declares the Retrofit endpoints for payments: one lists the payment methods for an ISO code, a
 * transaction type and a platform, and one fetches an order's payment status. Each call suspends
 * and returns the raw Response, so callers can check the HTTP status themselves.
 */
package app.payment

import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutPaymentMethodsDto
import get.dukan.grocerydelivery.app.data.dto.payment.PaymentStatusDto

import app.network.PagingResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import retrofit2.Response

interface PaymentApi {
    @GET("v2/payments/{iso_code}")
    suspend fun fetchPaymentMethods(
        @Path("iso_code") iso_code: String?,
        @Query("payment_transaction_type") payment_transaction_type: String?,
        @Query("platform") platform: String?
    ): Response<PagingResponse<CheckoutPaymentMethodsDto>>

    @GET("v2/payments/order/status")
    suspend fun fetchPaymentStatus(@Query("order_id") order_id: Int): Response<PaymentStatusDto>
}
