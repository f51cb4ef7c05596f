/*
 * One geocoding result, whose components default to an empty list; the other fields are nullable.
 */
package get.dukan.grocerydelivery.app.data.dto.google

data class AddressStructureDto(
    val address_components: List<AddressComponentsDto> = listOf(),
    val formatted_address: String?,
    val place_id: String?,
    val types: List<String>?
)
