package addressmapping

import get.dukan.grocerydelivery.app.data.dto.address.AddressDto
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.configuration.AddressStructureConfiguration

class AddressDtoMapper : AddressMapper {

    /**
     * Returns a new Address. The fields list keeps the order of dto.fields, and each entry is a
     * new object built from its field rather than the DTO's own.
     */
    override fun transform(origin: AddressDto): Address {
        val dto = origin
        // A null field value becomes an empty string. countryName and countryCode come from
        // the country name and code, not from the fields.
        return Address(
            id = dto.id,
            customerId = dto.customerId,
            addressType = dto.addressType,
            addressName = dto.addressName,
            description = dto.description,
            lat = dto.lat.toDouble(),
            lng = dto.lng.toDouble(),
            country = dto.country.toStoreCountry(),
            fields = dto.fields.map { field ->
                AddressStructureConfiguration(
                    key = field.key,
                    type = field.type,
                    label = field.label,
                    required = field.required,
                    visible = field.visible,
                    limit = field.limit,
                    value = field.value ?: ""
                )
            },
            countryName = dto.country.name,
            countryCode = dto.country.countryCode
        )
    }


}
