/*
 * One place prediction: only description is non-null, and the other four fields may be null.
 */
package get.dukan.grocerydelivery.app.data.dto.google

data class PlaceStructureDto(
    val description: String,
    val id: String?,
    val place_id: String?,
    val reference: String?,
    val types: List<String>?
)
