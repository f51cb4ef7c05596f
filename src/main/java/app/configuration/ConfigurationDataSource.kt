/*
 * Suspending contract that returns the configuration response wrapped in ApiResult rather than as
 * a raw Retrofit Response.
 */
package app.configuration

import app.network.ApiResult
import get.dukan.grocerydelivery.app.data.dto.configuration.ConfigurationRequestDto
import get.dukan.grocerydelivery.app.data.dto.configuration.ConfigurationResponseDto

interface ConfigurationDataSource {

    suspend fun getConfiguration(request: ConfigurationRequestDto): ApiResult<ConfigurationResponseDto>
}
