/*
 * Fetches the customer configuration by handing the API call to safeApiResult, imported here as
 * safeApiCall, along with a label naming the call, and returns the ApiResult that comes back.
 */
package get.dukan.grocerydelivery.app.data.dataSource.rest.resources.configuration

import app.configuration.ConfigurationApi
import app.configuration.ConfigurationDataSource
import app.network.ApiResult
import com.dallevik.core.data.rest.response.safeApiResult as safeApiCall
import get.dukan.grocerydelivery.app.data.dto.configuration.ConfigurationRequestDto
import get.dukan.grocerydelivery.app.data.dto.configuration.ConfigurationResponseDto

class ConfigurationDataSourceImpl(private val api: ConfigurationApi) : ConfigurationDataSource {

    /**
     * The call is passed as a lambda, so it runs when safeApiCall invokes it, not before.
     */
    override suspend fun getConfiguration(request: ConfigurationRequestDto): ApiResult<ConfigurationResponseDto> =
        safeApiCall({ api.getConfiguration(request) }, "getConfiguration API")
}
