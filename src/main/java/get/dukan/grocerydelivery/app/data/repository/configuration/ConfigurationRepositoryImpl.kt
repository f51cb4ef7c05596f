package get.dukan.grocerydelivery.app.data.repository.configuration

import app.configuration.ConfigurationDataSource
import app.network.ApiResult
import com.dallevik.core.data.rest.response.EmptyBodyException
import configuration.ConfigurationMapper
import customerapi.CustomerConfigService
import get.dukan.grocerydelivery.app.data.dto.configuration.ConfigurationRequestDto
import get.dukan.grocerydelivery.app.domain.model.configuration.CustomerConfiguration

/**
 * Asks the backend for the configuration of a country (an ISO-2 code; empty means the customer's
 * or the default country). A failure is rethrown and a missing body throws EmptyBodyException.
 */
class ConfigurationRepositoryImpl(
    private val dataSource: ConfigurationDataSource,
    private val mapper: ConfigurationMapper
) : CustomerConfigService {

    override suspend fun fetchCustomerConfiguration(customerId: String): CustomerConfiguration {
        return when (val result = dataSource.getConfiguration(ConfigurationRequestDto(customerId.ifEmpty { null }))) {
            is ApiResult.Success -> mapper.transform(result.data ?: throw EmptyBodyException())
            is ApiResult.Error -> throw result.exception
        }
    }
}
