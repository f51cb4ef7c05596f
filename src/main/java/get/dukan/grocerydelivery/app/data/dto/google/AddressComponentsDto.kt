/*
 * One address component of a geocoding result; each of its three fields may be null.
 */
package get.dukan.grocerydelivery.app.data.dto.google

data class AddressComponentsDto(
    val long_name: String?,
    val short_name: String?,
    val types: List<String>?
)
