/*
 * Holds a new address for Gson to serialize under snake_case JSON keys, with its details as a list
 * of key/value entries.
 */
package get.dukan.grocerydelivery.app.data.dto.address

import com.google.gson.annotations.SerializedName

/**
 * Coordinates travel as strings, and the country is sent only as its ISO code.
 */
data class AddAddressDto(
    @SerializedName("country_iso_code")
    val countryCode: String,
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("longitude")
    val longitude: String,
    @SerializedName("address_name")
    val addressName: String,
    @SerializedName("address_type")
    val addressType: String,
    @SerializedName("fields")
    val fields: List<AddressFieldsDto>,
)
