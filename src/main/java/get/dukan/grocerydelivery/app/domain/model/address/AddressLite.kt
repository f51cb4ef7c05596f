/*
 * Immutable address record in which every field, the id and coordinates included, is nullable and
 * may be absent.
 */
package get.dukan.grocerydelivery.app.domain.model.address

data class AddressLite(
    val id: Int?,
    val addressName: String?,
    val addressType: String?,
    val lat: Double?,
    val lng: Double?,
    val description: String?,
    val block: String?,
    val area: String?,
    val street: String?
)
