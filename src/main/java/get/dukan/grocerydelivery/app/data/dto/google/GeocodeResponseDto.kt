/*
 * Geocoding response whose results default to empty; Latitude and Longitude are var, so they can
 * be set after creation.
 */
package get.dukan.grocerydelivery.app.data.dto.google

data class GeocodeResponseDto(
    val results: List<AddressStructureDto> = listOf(),
    val status: String?,
    var Latitude: String?,
    var Longitude: String?
)
