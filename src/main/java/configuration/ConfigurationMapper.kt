/*
 * Names the Transformer from the configuration response DTO to CustomerConfiguration, which
 * ConfigurationDtoMapper implements.
 */
package configuration

import functional.transform.Transformer
import get.dukan.grocerydelivery.app.data.dto.configuration.ConfigurationResponseDto
import get.dukan.grocerydelivery.app.domain.model.configuration.CustomerConfiguration

interface ConfigurationMapper:Transformer<ConfigurationResponseDto,CustomerConfiguration>
