/*
 * Retrofit interface that POSTs a ConfigurationRequestDto as the body to
 * v2/customer/configurations and returns the raw Response wrapping ConfigurationResponseDto.
 */
package app.configuration

import get.dukan.grocerydelivery.app.data.dto.configuration.ConfigurationRequestDto
import get.dukan.grocerydelivery.app.data.dto.configuration.ConfigurationResponseDto

interface ConfigurationApi {

    @retrofit2.http.POST("v2/customer/configurations")
    suspend fun getConfiguration(@retrofit2.http.Body request: ConfigurationRequestDto): retrofit2.Response<ConfigurationResponseDto>
}
