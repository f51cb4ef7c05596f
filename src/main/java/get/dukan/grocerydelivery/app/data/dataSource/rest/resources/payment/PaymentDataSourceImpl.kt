/*
 * Implements PaymentService by forwarding each call to ApiService inside safeApiCall, which
 * receives the request as a lambda plus a label string and yields an ApiResult; the class keeps no
 * state beyond the injected api, so calls need no particular order.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.payment

import api.ApiService
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.customer.order.checkout.CheckoutPaymentMethodsDto
import get.dukan.grocerydelivery.app.data.dto.payment.PaymentStatusDto
import app.network.ApiResult
import app.network.PagingResponse
import app.payment.PaymentService

class PaymentDataSourceImpl(private val api: ApiService) : PaymentService {

    override suspend fun fetchPaymentMethods(
        params: String,
        countryCode: String,
    ): ApiResult<PagingResponse<CheckoutPaymentMethodsDto>> {
        return safeApiCall({
            // The platform argument is fixed to "android" here rather than taken from callers.
            api.fetchPaymentMethods(
                params, countryCode, "android"
            )
        }, "getPaymentMethods API")
    }

    override suspend fun fetchPaymentStatus(orderId: Int): ApiResult<PaymentStatusDto> {
        return safeApiCall({
            api.fetchPaymentStatus(
                orderId,
            )
        }, "getOrderPaymentStatus API")
    }
}
