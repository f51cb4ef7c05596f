/*
 * Maps the configuration response DTO to the domain CustomerConfiguration. It converts the country
 * with toStoreCountry and copies walletEnabled. Each address type's structure entries become
 * AddressStructureConfiguration items, grouped under an AddressConfiguration that carries the
 * type's name.
 */
package configuration

import get.dukan.grocerydelivery.app.data.dto.configuration.ConfigurationResponseDto
import get.dukan.grocerydelivery.app.domain.model.configuration.AddressConfiguration
import get.dukan.grocerydelivery.app.domain.model.configuration.AddressStructureConfiguration
import get.dukan.grocerydelivery.app.domain.model.configuration.CustomerConfiguration

class ConfigurationDtoMapper: ConfigurationMapper{
    override fun transform(raw: ConfigurationResponseDto): CustomerConfiguration {
        return CustomerConfiguration(
            country = raw.country.toStoreCountry(),
            walletEnabled = raw.walletEnabled,
            addressTypes = raw.addressTypes.map {addressConfiguration ->
                addressConfiguration.addressStructure.map {
                    // Every field is copied unchanged except value, where null becomes an empty
                    // string.
                    AddressStructureConfiguration(
                        key = it.key,
                        type = it.type,
                        label = it.label,
                        required = it.required,
                        visible = it.visible,
                        limit = it.limit,
                        value = it.value?:""
                    )
                }.run { AddressConfiguration(addressConfiguration.name,this) }
            }
        )
    }

}
