/*
 * Adapts the remote ZenleRo API to the domain ZenleRoRepository interface. The two share a simple
 * name, so the remote type is written fully qualified. Both reads follow the same path: call,
 * rethrow on failure, reject a null body, then map the wrapped list. Submitting a compensation
 * request copies the domain request into DTOs and returns the raw response data, which may be
 * null.
 */
package get.dukan.grocerydelivery.app.data.repository.zenleRo

import com.dallevik.core.data.rest.response.EmptyBodyException
import get.dukan.grocerydelivery.app.data.dto.zenleRo.CompensationRequestDto
import get.dukan.grocerydelivery.app.data.dto.zenleRo.ZenleRoCompensationRequestProductsDto
import get.dukan.grocerydelivery.app.domain.model.zenleRo.CustomerSupportDetails
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRo
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoCompensationRequest
import app.network.ApiResult
import zenlero.domain.ZenleRoRepository

class ZenleRoRepositoryImpl(
    private val api: zenlero.ZenleRoRepository,
) : ZenleRoRepository {

    override suspend fun getOrderHelps(): List<ZenleRo> {
        val result = api.getZenleRo()
        if (result !is ApiResult.Success) throw (result as ApiResult.Error).exception
        val data = result.data ?: throw EmptyBodyException()
        // Each element of the wrapped list becomes a domain ZenleRo through toZenleRo; an empty
        // list stays empty.
        return data.data.map { it.toZenleRo() }
    }

    override suspend fun submitCompensationRequest(request: ZenleRoCompensationRequest): Any? {
        // Each product keeps only orderProductId and options. An empty product list is sent as an
        // empty list, since no checks are made here.
        val products = request.products.map { p ->
            ZenleRoCompensationRequestProductsDto(
                orderProductId = p.orderProductId,
                options = p.options
            )
        }
        // Request fields are copied one-to-one into CompensationRequestDto without validation, so
        // any checks on them are left to the server.
        val result = api.requestCompensation(
            CompensationRequestDto(
                orderId = request.orderId,
                zenleRoId = request.zenleRoId,
                refundPaymentMethodId = request.refundPaymentMethodId,
                description = request.description,
                products = products
            )
        )
        if (result !is ApiResult.Success) throw (result as ApiResult.Error).exception
        // An empty body is accepted here
        return result.data
    }

    override suspend fun getCustomerSupportDetails(): List<CustomerSupportDetails> {
        val result = api.getCustomerSupportDetails()
        if (result !is ApiResult.Success) throw (result as ApiResult.Error).exception
        val data = result.data ?: throw EmptyBodyException()
        // Mapping goes through toCustomerSupportDetails for each entry, in the order the server
        // returned them.
        return data.data.map { it.toCustomerSupportDetails() }
    }
}
