/*
 * Declares a suspending lookup that returns the CustomerConfiguration for a given customer id.
 */
package customerapi

import get.dukan.grocerydelivery.app.domain.model.configuration.CustomerConfiguration

interface CustomerConfigService {
    suspend fun fetchCustomerConfiguration(customerId: String): CustomerConfiguration
}
