package get.dukan.grocerydelivery.app.data.dto.address

import k7.b_2

/**
 * Coordinates are strings, not numbers; each fields entry is a key-value pair.
 */
data class AddAddressDto(
    @b_2("country_iso_code")
    val countryCode: String,
    @b_2("latitude")
    val latitude: String,
    @b_2("longitude")
    val longitude: String,
    @b_2("address_name")
    val addressName: String,
    @b_2("address_type")
    val addressType: String,
    @b_2("fields")
    val fields: List<AddressFieldsDto>,
)
