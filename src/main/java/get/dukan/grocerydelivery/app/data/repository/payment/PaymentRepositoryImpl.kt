/*
 * Converts PaymentService responses into domain payment models for PaymentApi, unwrapping each
 * ApiResult and turning errors or missing bodies into thrown exceptions.
 */
package get.dukan.grocerydelivery.app.data.repository.payment

import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutPaymentMethod
import get.dukan.grocerydelivery.app.domain.model.payment.PaymentStatusModel
import app.network.ApiResult
import app.payment.PaymentService
import checkout.payment.api.PaymentApi

class PaymentRepositoryImpl(
    val dataSource: PaymentService
): PaymentApi {
    /**
     * Maps each entry of the body's data list with toCheckoutPaymentMethods; a null body throws
     * EmptyBodyException and an Error rethrows its exception, so callers get a list or an
     * exception.
     */
    override suspend fun getPaymentMethods(
        amount: String, orderId: String
    ): List<CheckoutPaymentMethod> =
        when (val result = dataSource.fetchPaymentMethods(amount, orderId)) {
            is ApiResult.Success -> {
                (result.data ?: throw EmptyBodyException()).data.map {
                    it.toCheckoutPaymentMethods()
                }
            }

            is ApiResult.Error -> throw result.exception
        }

    /**
     * Unwraps the result the same way, but converts the single body into a PaymentStatusModel.
     */
    override suspend fun getPaymentStatus(orderId: Int): PaymentStatusModel =
        when (val result = dataSource.fetchPaymentStatus(orderId)) {
            is ApiResult.Success -> {
                (result.data ?: throw EmptyBodyException()).toPaymentStatusModel()
            }

            is ApiResult.Error -> throw result.exception
        }

}
