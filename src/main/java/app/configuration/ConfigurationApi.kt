package app.configuration

import get.dukan.grocerydelivery.app.data.dto.configuration.ConfigurationRequestDto
import get.dukan.grocerydelivery.app.data.dto.configuration.ConfigurationResponseDto

interface ConfigurationApi {

    /**
     * The path has no leading slash; the request DTO is the only argument.
     */
    @lg.o_2("v2/customer/configurations")
    suspend fun getConfiguration(@lg.a_2 request: ConfigurationRequestDto): retrofit2.o_2<ConfigurationResponseDto>
}
