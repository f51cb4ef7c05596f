/*
 * Gson fills this class from a JSON address record that belongs to a customer, with the country as
 * a nested object and the fields as structure configuration entries.
 */
package get.dukan.grocerydelivery.app.data.dto.address

import get.dukan.grocerydelivery.app.data.dto.configuration.AddressStructureConfigurationDto
import get.dukan.grocerydelivery.app.data.dto.store.StoreCountryDto
import com.google.gson.annotations.SerializedName

/**
 * Coordinates come under the keys lat and lng, unlike latitude and longitude in AddAddressDto.
 */
data class AddressDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("customer_id")
    val customerId: Int,
    @SerializedName("address_type")
    val addressType: String,
    @SerializedName("address_name")
    val addressName: String,
    @SerializedName("address_description")
    val description: String,
    @SerializedName("lat")
    val lat: String,
    @SerializedName("lng")
    val lng: String,
    @SerializedName("country")
    val country: StoreCountryDto,
    @SerializedName("fields")
    val fields: List<AddressStructureConfigurationDto>,
)
