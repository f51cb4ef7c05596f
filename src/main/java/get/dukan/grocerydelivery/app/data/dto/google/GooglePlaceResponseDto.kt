/*
 * Place search response holding predictions, empty by default, and a nullable status.
 */
package get.dukan.grocerydelivery.app.data.dto.google

data class GooglePlaceResponseDto(
    val predictions: List<PlaceStructureDto> = listOf(),
    val status: String?
)
