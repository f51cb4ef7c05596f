package get.dukan.grocerydelivery.app.data.dto.address

import get.dukan.grocerydelivery.app.data.dto.configuration.AddressStructureConfigurationDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreCountryDto
import k7.b_2

/**
 * Reads coordinates under lat and lng, unlike latitude and longitude in AddAddressDto; fields here
 * hold AddressStructureConfigurationDto, not AddressFieldsDto.
 */
data class AddressDto(
    @b_2("id")
    val id: Int,
    @b_2("customer_id")
    val customerId: Int,
    @b_2("address_type")
    val addressType: String,
    @b_2("address_name")
    val addressName: String,
    @b_2("address_description")
    val description: String,
    @b_2("lat")
    val lat: String,
    @b_2("lng")
    val lng: String,
    @b_2("country")
    val country: StoreCountryDto,
    @b_2("fields")
    val fields: List<AddressStructureConfigurationDto>,
)
