package zenlero.domain

import get.dukan.grocerydelivery.app.domain.model.zenleRo.CustomerSupportDetails
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRo
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoCompensationRequest

/**
 * submitCompensationRequest returns Any? (null for an empty body), so callers must cast its result
 * or ignore it.
 */
interface ZenleRoRepository {
    suspend fun getOrderHelps(): List<ZenleRo>
    suspend fun submitCompensationRequest(request: ZenleRoCompensationRequest): Any?
    suspend fun getCustomerSupportDetails(): List<CustomerSupportDetails>
}
